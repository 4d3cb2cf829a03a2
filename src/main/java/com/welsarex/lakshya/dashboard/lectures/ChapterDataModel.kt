/*
 * Holds one chapter: its name, notes PDF and list of videos.
 */
package com.welsarex.lakshya.dashboard.lectures

data class ChapterDataModel(
    val ChapterName: String,
    val ChapterPdf: String,
    val video: List<VideoDataModel>
)
