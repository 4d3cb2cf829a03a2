/*
 * Immutable record of one demo video's subject image, name, id and video.
 */
package com.welsarex.lakshya.dashboard.demovideo

data class DemoVideoModel(
        val Subject_Image: String,
        val Subject_Name: String,
        val Subject_Id: String,
        val Demo_video: String,
)
