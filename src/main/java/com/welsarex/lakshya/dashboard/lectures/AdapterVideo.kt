/*
 * Shows a chapter's lecture videos in a RecyclerView list and sends each tap to the screen that
 * handles it. The first item of chapter 0 is a demo row that opens PlayerActivity directly. Every
 * other row shows the title, thumbnail, watched mark, download or play icon, and lock icon. Only
 * when status is "2" do row taps play a video, download it or open its PDF; otherwise they call
 * chapterItemClick.clickPlayLock. A tap on an already saved video starts fetchVideoSize on a
 * background thread and reads temp_video_size after a delay to decide whether to play or download
 * again.
 */
package com.welsarex.lakshya.dashboard.lectures

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import android.media.MediaScannerConnection

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import com.welsarex.lakshya.R
import com.welsarex.lakshya.exoplayer.PlayerActivity
import com.welsarex.lakshya.playing.VideoPlayActivity
import com.welsarex.lakshya.util.Constants
import com.welsarex.lakshya.util.PDFViewerActivity
import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.adapter_video_layout.view.*

import java.io.File
import java.io.IOException
import java.net.URL

class AdapterVideo(
    private var videoList: List<VideoDataModel>,
    private val context: android.content.Context,
    val viewModel: LectureViewModel,
    val videoItemClick: VideoItemClick,
    val chapterItemClick: ChapterItemClick,
    val status: String,
    val chapterPosition : Int
) : RecyclerView.Adapter<AdapterVideo.MyViewHolder>() {

    /**
     * Time of the last accepted download tap, from SystemClock.elapsedRealtime. The adapter shares
     * it across all rows, so an accepted tap on one row ignores download taps on every row for 4
     * seconds.
     */
    private var mLastClickTime: Long = 0
    /**
     * Size in KB, written by the background thread in fetchVideoSize and read on the main
     * thread after the 7-second delay; -1 when the fetch failed.
     */
    @Volatile
    var temp_video_size: Long = 0

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Fills the title, the watched icon and the thumbnail, then sets the row's click listener.
         * That listener replaces any demo listener left on a recycled holder.
         */
        fun bind (videoDataModel: VideoDataModel,
                  context: android.content.Context,
                  viewModel: LectureViewModel, status: String, chapterItemClick: ChapterItemClick) {
            itemView.video_title.text = videoDataModel.VideoTitle
            // Only the exact string "1" counts as watched; any other value shows the gray check.
            if (videoDataModel.watched.equals("1")) {
                Glide.with(context)
                    .load(R.drawable.check_icon)
                    .into(itemView.video_view_status)
            }else{
                Glide.with(context)
                    .load(R.drawable.check_icon_gray)
                    .into(itemView.video_view_status)
            }

            Glide.with(context)
                .load(videoDataModel.ImgThum)
                .error(R.drawable.backgroun_img)
                .placeholder(R.drawable.backgroun_img)
                .into(itemView.video_img)

            itemView.root_layout.setOnClickListener{
                if (status == "2") {
                    // Reports the video as watched and shows the green check at once, before the
                    // player opens.
                    viewModel.postWatchedVideo(Constants.student_id,videoDataModel.video_path)
                    Glide.with(context)
                        .load(R.drawable.check_icon)
                        .into(itemView.video_view_status)

                    // Handler() is created inside the click listener, so it posts to the main
                    // looper, and VideoPlayActivity starts 500 ms after the tap.
                    Handler().postDelayed({
                        val intent = Intent(context, VideoPlayActivity::class.java)
                        intent.putExtra(Constants.video_id, videoDataModel.video_path)
                        context.startActivity(intent)

                    }, 500)
                }else{
                    //buy subscription
                    chapterItemClick.clickPlayLock()
                }

            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflatedView: View = LayoutInflater.from(parent.context).inflate((R.layout.adapter_video_layout), parent, false)

        return MyViewHolder(inflatedView)

    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // The demo row plays through PlayerActivity with "video_url" and ignores status, so even a
        // locked chapter can preview it. It never calls bind, so it sends no watched report.
        if (chapterPosition == 0 && position == 0){

            // Both branches set the visibility of both layouts, so a recycled holder never keeps
            // the other row type's layout.
            holder.itemView.demo_layout.visibility = View.VISIBLE
            holder.itemView.main_layout.visibility = View.GONE

            Glide.with(context)
                .load(videoList[position].ImgThum)
                .error(R.drawable.backgroun_img)
                .placeholder(R.drawable.backgroun_img)
                .into(holder.itemView.demo_video)

            holder.itemView.root_layout.setOnClickListener {
                val intent = Intent(context, PlayerActivity::class.java)
                intent.putExtra("video_url", videoList[position].video_path )
                context.startActivity(intent)
            }
        }else {

            holder.itemView.demo_layout.visibility = View.GONE
            holder.itemView.main_layout.visibility = View.VISIBLE


            holder.bind(videoList[position], context, viewModel, status, chapterItemClick)
            // A downloaded video is stored as video_path + ".apk" in the folder checked by
            // savedVideoPath.
            if (savedVideoPath(videoList[position].video_path + ".apk") != null) {
                //downloaded
                Glide.with(context)
                    .load(R.drawable.play_icon)
                    .into(holder.itemView.download_video)
            } else {
                //not download
                Glide.with(context)
                    .load(R.drawable.download_icon)
                    .into(holder.itemView.download_video)
            }

            // Status "2" is the only value treated as unlocked in this adapter; any other value
            // shows the lock icon.
            if (status == "2") {
                Glide.with(context)
                    .load(R.drawable.play_icon)
                    .into(holder.itemView.lock_play_icon)
            } else {
                Glide.with(context)
                    .load(R.drawable.lock_icon)
                    .into(holder.itemView.lock_play_icon)
            }

            holder.itemView.download_video.setOnClickListener {
                if (status == "2") {
                    // Ignores taps that come less than 4000 ms after the last accepted one, on any
                    // row.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 4000) {
                        return@setOnClickListener
                    }
                    mLastClickTime = SystemClock.elapsedRealtime()

                    // Reset on every accepted tap, so a size fetched for an earlier tap cannot
                    // satisfy the check below.
                    temp_video_size = 0

                    // A link of 3 characters or fewer, such as "" or "N/A", counts as unavailable
                    // and shows the toast.
                    if (videoList[position].link.length > 3) {

                        if (savedVideoPath(videoList[position].video_path + ".apk") != null) {     // If Video is Already Downloaded

                            val videoPath = savedVideoPath(videoList[position].video_path + ".apk")
                            val file = File(videoPath!!)

                            // The authority string must match a FileProvider declared for the app.
                            // getUriForFile throws IllegalArgumentException if the file lies
                            // outside that provider's configured paths.
                            val videoUri = FileProvider.getUriForFile(
                                context,
                                "com.welsarex.lakshyaacadmi.provider",
                                file
                            )

                            // Fetch the remote size, then compare it with the local file after a delay
                            fetchVideoSize(videoList[position].link)
                            // Stays visible for the 7-second wait and is hidden in the delayed
                            // callback on either outcome.
                            holder.itemView.progress_bar.visibility = View.VISIBLE
                            Handler().postDelayed({

                                // Compares the sizes in whole KB. A 5,242,880-byte file gives 5120
                                // KB, which matches a remote length of 5,242,880. If the fetch
                                // failed (no network), the saved file is played. If it has not
                                // finished, temp_video_size is still 0, so the file is deleted and
                                // downloaded again.
                                if (temp_video_size == -1L || file.length() / 1024 == temp_video_size && file.length() / 1024 > 0 && temp_video_size > 0 ) {

                                    viewFile(videoUri)

                                } else {
                                    file.delete()
                                    // Rescans the deleted path so the media store drops its entry
                                    // for the file.
                                    MediaScannerConnection.scanFile(
                                        context,
                                        arrayOf(file.toString()),
                                        arrayOf(file.name),
                                        null
                                    )
                                    // Rebinds the row; with the file gone, savedVideoPath returns
                                    // null and the row shows the download icon again.
                                    notifyItemChanged(position)
                                    videoItemClick.downloadVideo(
                                        videoList[position].link,
                                        videoList[position].video_path
                                    )
                                }
                                holder.itemView.progress_bar.visibility= View.GONE
                            }, 7000)


                        } else {
                            // The file is not saved yet, so the download is handed off with
                            // video_path as the name to save under.
                            videoItemClick.downloadVideo(
                                videoList[position].link,
                                videoList[position].video_path
                            )
                        }
                    } else {
                        Toast.makeText(context, "Downloading link not available", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    chapterItemClick.clickPlayLock()
                    //buy subscription
                }
            }
            holder.itemView.view_pdf.setOnClickListener {
                if(status == "2"){
                    // An empty LecturePdf string shows the "Notes Not Available" toast instead of
                    // opening the viewer.
                    if (videoList[position].LecturePdf.toString().length != 0){
                        val intent = Intent(context, PDFViewerActivity::class.java)
                        intent.putExtra("url", videoList[position].LecturePdf )
                        context.startActivity(intent)
                    }else{
                        //no notes available
                        Toast.makeText(context,"Notes Not Available",Toast.LENGTH_SHORT).show()
                    }

                }else{
                    //buy
                    chapterItemClick.clickPlayLock()
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return videoList.size
    }

    /**
     * Looks for the file in the ".zzz" folder under the external storage root and returns its
     * absolute path, or null when nothing exists there.
     */
    fun savedVideoPath(fileName: String): String? {
        val tempFileToCheck = File(Environment.getExternalStorageDirectory().toString() + "/.zzz/" + fileName)
        return if (tempFileToCheck.exists()) {
            tempFileToCheck.absolutePath
        } else null
    }

    /**
     * Sends the content Uri as a string under the "uri" extra, unlike the demo row, which sends
     * the remote path under "video_url".
     */
    fun viewFile(uri: Uri) {

        val intent = Intent(context, PlayerActivity::class.java)
        intent.putExtra("uri", uri.toString() )
        context.startActivity(intent)

    }

    /**
     * Runs the request on a new unjoined thread; its only result is temp_video_size, which the
     * 7-second callback reads. contentLength is -1 when the server gives no length, and -1 / 1024
     * is 0 in Long division, so that case stores 0, the same value as a fetch that has not
     * finished.
     */
    fun fetchVideoSize(url : String) {
        val thread = Thread {
        try {
            // to get file size
            val conn = URL(url).openConnection()
            val filesize = conn.contentLength.toLong()
            val fileSizeInKB = filesize  / 1024
            if (fileSizeInKB < 0) { //empty size
                println("file size is empty.")
            } else { // file size is:
                println("File size is = ${fileSizeInKB}KB")
            }
            // Any IOException here or while opening the connection skips the success write and
            // stores -1, which the delayed check treats as a signal to play the saved file.
            conn.getInputStream().close()
            temp_video_size = fileSizeInKB
        } catch (ex: IOException) {
            ex.printStackTrace()
            temp_video_size = -1
        }
        }
        thread.start()
    }
}
