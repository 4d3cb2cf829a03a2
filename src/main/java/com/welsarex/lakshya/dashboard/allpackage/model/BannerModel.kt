/*
 * Holds the image value for one banner returned by getBanner.
 */
package com.welsarex.lakshya.dashboard.allpackage.model

data class BannerModel(

    val Banner_Image: String
)
