package com.welsarex.lakshya.dashboard.lectures

/**
 * Callbacks from video rows; both identify the video by its id.
 */
interface VideoItemClick {
    fun clickOnVideoItem(video_id: String)
    fun downloadVideo(video_id: String, file_name: String)
}
