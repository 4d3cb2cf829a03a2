/*
 * Shows the notification list on the shared fragment_list layout. The ViewModel is built through
 * ViewModelFactory around the Retrofit API, and the screen subscribes to notificationRes through
 * showList. Only then is fetchNotification called with the stored user id. Each successful result
 * replaces the contents of the list handed to NotificationAdapter.
 */
package com.welsarex.lakshya.notification

import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.welsarex.lakshya.R
import com.welsarex.lakshya.rest.ApiHelperImpl
import com.welsarex.lakshya.util.Constants
import com.welsarex.lakshya.util.ViewModelFactory
import com.welsarex.lakshya.util.showList
import com.webosoft.tutor.rest.RetrofitBuilder

/**
 * Lists the notifications of the logged-in student.
 */
class NotificationActivity : AppCompatActivity() {

    private lateinit var notificationViewModel: NotificationViewModel
    private lateinit var adapter: NotificationAdapter
    private val notifications = ArrayList<NotificationModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_list)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        adapter = NotificationAdapter(notifications, this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // The id comes from the ShareData preferences under the Constants.userId key. A missing
        // entry falls back to the default given here.
        val studentId = getSharedPreferences("ShareData", MODE_PRIVATE)
            .getString(Constants.userId, "").toString()
        notificationViewModel = ViewModelProviders.of(
            this,
            ViewModelFactory(ApiHelperImpl(RetrofitBuilder.apiService))
        ).get(NotificationViewModel::class.java)
        // Clearing before adding means a repeated success shows only the latest result instead of
        // appending to the previous one.
        notificationViewModel.notificationRes.showList(this, progressBar) { list ->
            notifications.clear()
            notifications.addAll(list)
            adapter.notifyDataSetChanged()
        }
        notificationViewModel.fetchNotification(studentId)
    }
}
