/*
 * Lists chapters, where each row holds its own nested list of videos built from that chapter's
 * video list. The adapter is also the VideoItemClick for those nested lists, so video taps and
 * download requests come back here and go on to the ChapterItemClick passed in. The status string
 * reaches every row and its videos, and a row's notes icon downloads only when status is "2".
 */
package com.welsarex.lakshya.dashboard.lectures

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.welsarex.lakshya.R

class AdapterChapter(
    private val chapterList: List<ChapterDataModel>,
    val context: Context,
    val chapterItemClick: ChapterItemClick,
    val viewModel: LectureViewModel,
    val status: String
) : RecyclerView.Adapter<AdapterChapter.MyViewHolder>() , VideoItemClick {
    /**
     * Holds no fields, so bind looks up every view with findViewById on each call.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            chapterModel: ChapterDataModel,
            context: Context,
            viewModel: LectureViewModel,
            chapterItemClick: ChapterItemClick,
            videoItemClick: VideoItemClick,
            status: String
        ) {
            itemView.findViewById<TextView>(R.id.chapter_header).text = chapterModel.ChapterName
            // A new AdapterVideo is built on every bind, so a recycled row never keeps the
            // previous chapter's videos; it also gets this row's position.
            val adapterVideo =
                AdapterVideo(chapterModel.video, context, viewModel,videoItemClick ,chapterItemClick,status, adapterPosition)
            itemView.findViewById<RecyclerView>(R.id.recyclerView_video).adapter = adapterVideo
            adapterVideo.notifyDataSetChanged()
            itemView.findViewById<ImageView>(R.id.pdf_img).setOnClickListener {
                // Notes can only be downloaded when status is "2"; otherwise the lock handler is called
                if (status == "2"){
                    // Trimming means a link made only of spaces counts as missing and shows the
                    // toast.
                    if (chapterModel.ChapterPdf.trim().isNotEmpty()) {
                        // Passes this row's own progress bar, a fixed 0 and the chapter's PDF
                        // link.
                        chapterItemClick.clickOnNotesDownload(
                            itemView.findViewById<ProgressBar>(R.id.download_progress),
                            0,
                            chapterModel.ChapterPdf
                        )
                    } else {
                        Toast.makeText(context, "PDF link not available", Toast.LENGTH_SHORT).show()
                    }
                } else chapterItemClick.clickPlayLock()

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_chapter_layout, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Passing this as the VideoItemClick routes every nested video callback back into this
        // adapter.
        holder.bind(
            chapterList[position],
            context,
            viewModel,
            chapterItemClick,
            this,
            status
        )
    }

    override fun getItemCount(): Int {
        return chapterList.size
    }

    /**
     * Forwards the tapped video's id unchanged as a chapter item click.
     */
    override fun clickOnVideoItem(video_id: String) {
        chapterItemClick.clickOnChapterItem(video_id)
    }

    override fun downloadVideo(url: String , file_name : String) {
        println("download called chapter adapter")
        // Forwards the URL and file name unchanged; the println above writes only to standard
        // output.
        chapterItemClick.clickOnVideoDownload(url,file_name)
    }

}
