package com.welsarex.lakshya.dashboard.lectures

/**
 * Callbacks from video rows: a tap gives the video's id, a download its link and file name.
 */
interface VideoItemClick {
    fun clickOnVideoItem(video_id: String)
    fun downloadVideo(url: String, file_name: String)
}
