/*
 * Defines callbacks for chapter and video rows; of these, AdapterVideo calls only clickPlayLock,
 * for locked content.
 */
package com.welsarex.lakshya.dashboard.lectures

import android.widget.ProgressBar

interface ChapterItemClick {
    fun clickOnChapterItem(video_id : String)
    fun clickOnNotesDownload(progressBar: ProgressBar, position: Int, url: String)
    fun clickOnVideoDownload(url: String, file_name: String)
    fun clickPlayLock()
}
