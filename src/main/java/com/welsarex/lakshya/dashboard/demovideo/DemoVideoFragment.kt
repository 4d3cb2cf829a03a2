/*
 * Shows a package's demo videos in the shared list layout. onViewCreated builds an empty adapter
 * and obtains the fragment-scoped view model through a factory that wraps the API service. It
 * subscribes to the view model's list with showList and only then asks for a fetch by package id.
 * Each list delivered to the callback goes into the adapter, which is then redrawn in full.
 */
package com.welsarex.lakshya.dashboard.demovideo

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
import com.welsarex.lakshya.util.ViewModelFactory
import com.welsarex.lakshya.util.showList
import com.webosoft.tutor.rest.RetrofitBuilder

/**
 * Demo videos of the package in the Packeg_Id argument; the adapter opens the player.
 */
class DemoVideoFragment : Fragment() {

    private lateinit var demoVideoViewModel: DemoVideoViewModel
    private lateinit var adapter: DemoVideoAdapter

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
        adapter = DemoVideoAdapter(arrayListOf(), requireContext())
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // Reading apiService rebuilds the Retrofit service if baseUrl has changed since it was
        // last read.
        demoVideoViewModel = ViewModelProviders.of(
            this,
            ViewModelFactory(ApiHelperImpl(RetrofitBuilder.apiService))
        ).get(DemoVideoViewModel::class.java)
        demoVideoViewModel.getDemoVideo().showList(viewLifecycleOwner, progressBar) { list ->
            adapter.addData(list)
            adapter.notifyDataSetChanged()
        }
        // Without a Packeg_Id argument the id is an empty string; with no arguments at all,
        // requireArguments throws.
        demoVideoViewModel.fetchDemoVideo(requireArguments().getString("Packeg_Id", ""))
    }
}
