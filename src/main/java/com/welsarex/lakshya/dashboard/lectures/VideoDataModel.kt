/*
 * One video's title, description, paths, links, thumbnail and watched state, all held as strings.
 */
package com.welsarex.lakshya.dashboard.lectures

data class VideoDataModel(
    val VideoTitle: String,
    val VideoDescription: String,
    val video_path: String,
    val watched: String,
    val link: String,
    val LecturePdf: String,
    val ImgThum: String
)
