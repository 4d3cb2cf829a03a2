package com.welsarex.lakshya.util

import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.webosoft.singlenetworkcall.util.Resource
import com.webosoft.singlenetworkcall.util.Status

/**
 * Observes a list screen's Resource: the progress bar shows while loading, then the list goes to
 * show, or the error text to a toast.
 */
fun <T> LiveData<Resource<List<T>>>.showList(
    owner: LifecycleOwner,
    progressBar: ProgressBar,
    show: (List<T>) -> Unit
) {
    observe(owner, Observer {
        when (it.status) {
            Status.SUCCESS -> {
                progressBar.visibility = View.GONE
                it.data?.let(show)
            }
            Status.LOADING -> {
                progressBar.visibility = View.VISIBLE
            }
            Status.ERROR -> {
                progressBar.visibility = View.GONE
                Toast.makeText(progressBar.context, it.message, Toast.LENGTH_LONG).show()
            }
        }
    })
}
