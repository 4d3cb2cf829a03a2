/*
 * Shows notification messages in a RecyclerView. Each row is inflated from one layout, and its
 * text view is filled with the message of the model at that position in the list passed in.
 */
package com.welsarex.lakshya.notification

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.welsarex.lakshya.R

class NotificationAdapter(private val notification:ArrayList<NotificationModel>, val context: Context):RecyclerView.Adapter<NotificationAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing false leaves the row detached so RecyclerView can attach it itself, while parent
        // still supplies the layout params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_notification_layout,parent,false)
        return ViewHolder(view)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(notification[position])
    }

    /**
     * Reads the list size on each call, so changes to the shared list show only after the adapter
     * is notified.
     */
    override fun getItemCount(): Int {
        return notification.size

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(notificationModel: NotificationModel) {
            val view:TextView = itemView.findViewById(R.id.text)
            view.text = notificationModel.message
        }

    }

}
