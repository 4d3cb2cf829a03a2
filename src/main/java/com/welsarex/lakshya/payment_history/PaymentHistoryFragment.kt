package com.welsarex.lakshya.payment_history

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.welsarex.lakshya.R
import com.welsarex.lakshya.rest.ApiHelperImpl
import com.welsarex.lakshya.util.Constants
import com.welsarex.lakshya.util.ViewModelFactory
import com.webosoft.singlenetworkcall.util.Status
import com.webosoft.tutor.rest.RetrofitBuilder

/**
 * The payments of the logged-in student, in the order the server gives them.
 */
class PaymentHistoryFragment : Fragment() {

    private lateinit var paymentHistoryViewModel: PaymentHistoryViewModel
    private lateinit var adapter: TransactionHistoryAdapter
    private lateinit var progressBar: ProgressBar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar = view.findViewById(R.id.progressBar)
        adapter = TransactionHistoryAdapter(arrayListOf(), requireContext())
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        val studentId = requireContext().getSharedPreferences("ShareData", Context.MODE_PRIVATE)
            .getString(Constants.userId, "").toString()
        paymentHistoryViewModel = ViewModelProviders.of(
            this,
            ViewModelFactory(ApiHelperImpl(RetrofitBuilder.apiService))
        ).get(PaymentHistoryViewModel::class.java)
        setUpObserver()
        paymentHistoryViewModel.getPaymentHistory(studentId)
    }

    private fun setUpObserver() {
        paymentHistoryViewModel.history.observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    progressBar.visibility = View.GONE
                    it.data?.let { list ->
                        adapter.addData(list)
                        adapter.notifyDataSetChanged()
                    }
                }
                Status.LOADING -> {
                    progressBar.visibility = View.VISIBLE
                }
                Status.ERROR -> {
                    progressBar.visibility = View.GONE
                    Toast.makeText(context, it.message, Toast.LENGTH_LONG).show()
                }
            }
        })
    }
}
