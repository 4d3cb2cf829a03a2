/*
 * Shows a mutable list of DemoVideoModel as RecyclerView rows with the subject name and image.
 * Tapping the image opens PlayerActivity with that item's demo video link. addData replaces the
 * list contents in place but sends no change notification, so rows refresh only once the adapter
 * is notified.
 */
package com.welsarex.lakshya.dashboard.demovideo

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.welsarex.lakshya.R
import com.welsarex.lakshya.exoplayer.PlayerActivity
import com.bumptech.glide.Glide

import java.util.ArrayList

class DemoVideoAdapter    (private val demoVideoList:ArrayList<DemoVideoModel>,private val context: Context):
    RecyclerView.Adapter<DemoVideoAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.adapter_demo_video_item_layout,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position indexes the list directly, so the list must not shrink between getItemCount
        // and binding.
        val demoVideo = demoVideoList[position]
        holder.bind(demoVideo,context)
    }

    override fun getItemCount(): Int = demoVideoList.size
    fun addData(list: List<DemoVideoModel>){
        // The list is cleared before addAll so it ends up holding exactly the new items; passing
        // this same list instance in would leave it empty.
        demoVideoList.clear()
        demoVideoList.addAll(list)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(demoVideo: DemoVideoModel, context: Context) {
          itemView.findViewById<TextView>(R.id.video_name).text = demoVideo.Subject_Name
            // Glide loads the image asynchronously into subject_img and shows app_logo until it
            // arrives.
            Glide.with(context).load(demoVideo.Subject_Image).placeholder(R.drawable.app_logo)
                .into(itemView.findViewById(R.id.subject_img))
            // The listener is set again on every bind, so a recycled row opens its current item's
            // video rather than an earlier one's.
            itemView.findViewById<ImageView>(R.id.subject_img).setOnClickListener(
                object : View.OnClickListener{
                    override fun onClick(p0: View?) {
                        context.startActivity(Intent(context, PlayerActivity::class.java).putExtra("video_url",demoVideo.Demo_video))
                    }
                }
            )
       
        }
    }
}
