/*
 * Shows the student's payment history in a fragment, using the shared fragment_list layout.
 * onViewCreated wires a TransactionHistoryAdapter into the recycler and gets the fragment-scoped
 * ViewModel through ViewModelFactory. It then subscribes to history and finally requests the
 * history for the stored user id.
 */
package com.welsarex.lakshya.payment_history

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.welsarex.lakshya.R
import com.welsarex.lakshya.rest.ApiHelperImpl
import com.welsarex.lakshya.util.Constants
import com.welsarex.lakshya.util.ViewModelFactory
import com.welsarex.lakshya.util.showList
import com.webosoft.tutor.rest.RetrofitBuilder

/**
 * The payments of the logged-in student, in the order the server gives them.
 */
class PaymentHistoryFragment : Fragment() {

    private lateinit var paymentHistoryViewModel: PaymentHistoryViewModel
    private lateinit var adapter: TransactionHistoryAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        // A new adapter is made each time the view is created, so a recreated view starts from an
        // empty list and gets its rows from the next delivery.
        adapter = TransactionHistoryAdapter(arrayListOf(), requireContext())
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        val studentId = requireContext().getSharedPreferences("ShareData", Context.MODE_PRIVATE)
            .getString(Constants.userId, "").toString()
        paymentHistoryViewModel = ViewModelProviders.of(
            this,
            ViewModelFactory(ApiHelperImpl(RetrofitBuilder.apiService))
        ).get(PaymentHistoryViewModel::class.java)
        // Observing with viewLifecycleOwner ties the subscription to the view, so it ends when the
        // view is destroyed while the ViewModel lives on. Each delivered list goes to addData.
        paymentHistoryViewModel.history.showList(viewLifecycleOwner, progressBar) { list ->
            adapter.addData(list)
            adapter.notifyDataSetChanged()
        }
        // This runs on every view creation, so returning to this fragment asks the server again.
        paymentHistoryViewModel.getPaymentHistory(studentId)
    }
}
