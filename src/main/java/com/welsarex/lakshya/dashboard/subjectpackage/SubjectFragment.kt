/*
 * Lists a package's subjects and sends a tap on to the lecture screen. onViewCreated attaches an
 * empty adapter with the fragment as its click listener and connects the view model's list to it
 * through showList. It then fetches by the Packeg_Id argument, which falls back to an empty
 * string.
 */
package com.welsarex.lakshya.dashboard.subjectpackage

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
import com.welsarex.lakshya.util.ViewModelFactory
import com.welsarex.lakshya.util.showList
import com.webosoft.tutor.rest.RetrofitBuilder

/**
 * Subjects of the package given in the arguments Packeg_Id, Packeg_Name, Purchase_status and
 * Price; a tap opens the subject's lectures with those same arguments.
 */
class SubjectFragment : Fragment(), SubjectListAdapter.ItemClick {

    private lateinit var subjectViewModel: SubjectViewModel
    private lateinit var adapter: SubjectListAdapter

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
        adapter = SubjectListAdapter(arrayListOf(), requireContext(), this)
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // Scoped to this fragment, so the same view model serves each new view while the fragment
        // lives.
        subjectViewModel = ViewModelProviders.of(
            this,
            ViewModelFactory(ApiHelperImpl(RetrofitBuilder.apiService))
        ).get(SubjectViewModel::class.java)
        subjectViewModel.getSubjectList().showList(viewLifecycleOwner, progressBar) { list ->
            adapter.addData(list)
            adapter.notifyDataSetChanged()
        }
        // Runs on every view creation, so coming back from the lecture screen requests the
        // subjects again.
        subjectViewModel.fetchSubject(requireArguments().getString("Packeg_Id", ""))
    }

    override fun onItemClick(subjectListDataModel: SubjectListDataModel) {
        // The package arguments go on unchanged, with the tapped subject added.
        val bundle = Bundle(requireArguments())
        bundle.putString("SubjectId", subjectListDataModel.Subject_Id)
        findNavController().navigate(R.id.nav_lecture, bundle)
    }
}
