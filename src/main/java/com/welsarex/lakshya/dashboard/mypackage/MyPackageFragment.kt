/*
 * Lists the packages returned for the logged-in student and sends a tap on to the subject screen.
 * onViewCreated reads the student id from the ShareData preferences and wires the view model's
 * list to the adapter through showList. It then requests the packages for that id. The fragment is
 * itself the adapter's click listener, so onItemClick receives the tapped package and builds the
 * Packeg_Id, Packeg_Name, Purchase_status and Price arguments for the next screen.
 */
package com.welsarex.lakshya.dashboard.mypackage

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.welsarex.lakshya.R
import com.welsarex.lakshya.rest.ApiHelperImpl
import com.welsarex.lakshya.util.Constants
import com.welsarex.lakshya.util.ViewModelFactory
import com.welsarex.lakshya.util.showList
import com.webosoft.tutor.rest.RetrofitBuilder

/**
 * The packages the student has bought; a tap opens the package's subjects.
 */
class MyPackageFragment : Fragment(), ItemClickListner {

    private lateinit var myPackageViewModel: MyPackageViewModel
    private lateinit var adapter: MyPackageAdapter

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
        adapter = MyPackageAdapter(arrayListOf(), this)
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // A missing user id becomes an empty string, and the fetch still goes out with it.
        val studentId = requireContext().getSharedPreferences("ShareData", Context.MODE_PRIVATE)
            .getString(Constants.userId, "").toString()
        myPackageViewModel = ViewModelProviders.of(
            this,
            ViewModelFactory(ApiHelperImpl(RetrofitBuilder.apiService))
        ).get(MyPackageViewModel::class.java)
        myPackageViewModel.getMyPackage().showList(viewLifecycleOwner, progressBar) { list ->
            adapter.addData(list)
            adapter.notifyDataSetChanged()
        }
        // Called after showList, so the callback is in place before the request starts.
        myPackageViewModel.fetchMyPackage(studentId)
    }

    override fun onItemClick(myPackageDataModel: MyPackageDataModel) {
        // Bought packages open their subjects as purchased ("2").
        val bundle = Bundle()
        bundle.putString("Packeg_Id", myPackageDataModel.PackegId)
        bundle.putString("Packeg_Name", myPackageDataModel.Packeg_Name)
        bundle.putString("Purchase_status", "2")
        // Price carries the package's Packeg_Amount as given, with no formatting.
        bundle.putString("Price", myPackageDataModel.Packeg_Amount)
        findNavController().navigate(R.id.action_package_to_subject_fragment, bundle)
    }
}
