/*
 * Shows each saved file as a row with its title, and tapping the row's card starts PlayerActivity
 * to play that file. It reads the list passed in by MySaveVideos directly, without copying it. The
 * caller must therefore call notifyDataSetChanged after changing the list.
 */
package com.welsarex.lakshya.dashboard.savevideo

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.welsarex.lakshya.R
import com.welsarex.lakshya.exoplayer.PlayerActivity

class MyVideoAdapter(
    private val myVideoList: ArrayList<MySaveVideoModel>,
    val context: Context
) :
    RecyclerView.Adapter<MyVideoAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_myvideo_item, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // replace changes every ".apk" in the name, so "a.apk" shows as "a.mp4", while the stored
        // title stays the same.
        holder.itemView.findViewById<TextView>(R.id.titleText).text=myVideoList[position].title.replace(".apk",".mp4")
        holder.itemView.findViewById<CardView>(R.id.cardView).setOnClickListener {
            val intent=Intent(context,PlayerActivity::class.java)
            // The value under "video_url" is the file path from the list, not a web address.
            intent.putExtra("video_url",myVideoList[position].path)
            context.startActivity(intent)
        }
    }

    /**
     * The count is read from the shared list each time, so it follows that list's current size.
     */
    override fun getItemCount(): Int = myVideoList.size

}
