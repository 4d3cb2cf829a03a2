/*
 * Holds one package record as eight string fields, five of which the adapter displays.
 */
package com.welsarex.lakshya.dashboard.mypackage

data class MyPackageDataModel (
        val PackegId : String,
        val SubStarDate: String,
        val SubEndDate: String,
        val Packeg_Name: String,
        val Packeg_Amount: String,
        val Packeg_duration: String,
        val Packeg_Image: String,
        val Packeg_Discriptio: String
)
