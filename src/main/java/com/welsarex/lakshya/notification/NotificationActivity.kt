package com.welsarex.lakshya.notification

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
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
 * Lists the notifications of the logged-in student.
 */
class NotificationActivity : AppCompatActivity() {

    private lateinit var notificationViewModel: NotificationViewModel
    private lateinit var adapter: NotificationAdapter
    private lateinit var progressBar: ProgressBar
    private val notifications = ArrayList<NotificationModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_list)
        progressBar = findViewById(R.id.progressBar)
        adapter = NotificationAdapter(notifications, this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        val studentId = getSharedPreferences("ShareData", MODE_PRIVATE)
            .getString(Constants.userId, "").toString()
        notificationViewModel = ViewModelProviders.of(
            this,
            ViewModelFactory(ApiHelperImpl(RetrofitBuilder.apiService))
        ).get(NotificationViewModel::class.java)
        setUpObserver()
        notificationViewModel.fetchNotification(studentId)
    }

    private fun setUpObserver() {
        notificationViewModel.notificationRes.observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    progressBar.visibility = View.GONE
                    it.data?.let { list ->
                        notifications.clear()
                        notifications.addAll(list)
                        adapter.notifyDataSetChanged()
                    }
                }
                Status.LOADING -> {
                    progressBar.visibility = View.VISIBLE
                }
                Status.ERROR -> {
                    progressBar.visibility = View.GONE
                    Toast.makeText(this, it.message, Toast.LENGTH_LONG).show()
                }
            }
        })
    }
}
