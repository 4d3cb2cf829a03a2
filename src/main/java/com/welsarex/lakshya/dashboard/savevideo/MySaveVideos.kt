/*
 * Lists the files in a hidden folder on external storage and shows them in a RecyclerView.
 * MySaveVideos and MyVideoAdapter share one list object. initView builds the adapter over
 * myVideoList, and getAllVideos then refills that same list and notifies the adapter. The progress
 * bar is shown first and hidden once the scan ends. The error text appears when the folder can't
 * be listed or holds no entries.
 */
package com.welsarex.lakshya.dashboard.savevideo

import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.welsarex.lakshya.databinding.MySaveVideosFragmentBinding
import java.io.File

class MySaveVideos : Fragment() {
    private lateinit var viewModel: MySaveVideosViewModel
    /**
     * The adapter keeps this same list, so every change here must be followed by a notify call to
     * show on screen.
     */
    private var myVideoList =ArrayList<MySaveVideoModel>()
    private lateinit var myVideoAdapter: MyVideoAdapter
    private lateinit var binding: MySaveVideosFragmentBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
       binding=MySaveVideosFragmentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
         // initView must come before getAllVideos, because getAllVideos calls the lateinit
         // myVideoAdapter and would throw if it were not set yet.
         initView()
        getAllVideos()
        viewModel = ViewModelProvider(this).get(MySaveVideosViewModel::class.java)

    }
    private fun initView(){
        binding.progressBar.visibility=View.VISIBLE
        myVideoAdapter= MyVideoAdapter(myVideoList,requireContext())

        binding.recyclerView.adapter= myVideoAdapter
    }
    private fun getAllVideos(){
        val path: String = Environment.getExternalStorageDirectory().toString() + "/.zzz"
        Log.d("Files", "Path: $path")
        val directory = File(path)
        // listFiles returns null when the path is not a readable directory, which leads to the
        // error branch below.
        val files =directory.listFiles()
        // The list outlives the view, so a view rebuilt from the back stack starts it afresh.
        myVideoList.clear()
        if (files!=null)
        {
            Log.d("Files", "Size: " + files.size)

            for (i in files.indices) {
                Log.d(
                    "Files", "FileName:" + files[i].name + "  " + files[i].absolutePath + "  file name after replace " +files[i].name.replace(".apk",".mp4")
                )
                // Every entry goes in, folders included, under its unchanged name; the .apk to
                // .mp4 swap happens only when the row is shown.
                myVideoList.add(MySaveVideoModel(files[i].name,files[i].path))
            }
            // A folder with three entries gives a list size of 3, so the rows refresh and both
            // indicators are hidden; an empty folder shows the error text instead.
            if (myVideoList.size>0){
                myVideoAdapter.notifyDataSetChanged()
                binding.progressBar.visibility=View.GONE
                binding.errorText.visibility=View.GONE
            }else{
                binding.progressBar.visibility=View.GONE
                binding.errorText.visibility=View.VISIBLE
            }


        }else{
            binding.progressBar.visibility=View.GONE
            binding.errorText.visibility=View.VISIBLE
        }


    }

}
