/*
 * Holds one saved file's raw name as title and its path for playback.
 */
package com.welsarex.lakshya.dashboard.savevideo

data class MySaveVideoModel(
    val title: String,
    val path: String
)
