/*
 * Holds shared key strings and a few process-wide variables used across screens, plus a network
 * check.
 */
package com.welsarex.lakshya.util

import android.content.Context
import android.net.ConnectivityManager

object Constants {

    // Keys of the "ShareData" preferences.
    const val userId = "UserId"
    const val stu_name = "stu_name"
    const val stu_email = "stu_email"
    const val stu_con_no = "stu_con_no"
    const val stu_dob = "stu_dob"
    const val stu_class_id = "stu_class_id"
    const val stu_city = "stu_city"
    const val stu_state = "stu_state"
    const val stu_address = "stu_address"
    const val stu_password = "stu_password"
    const val creating_date = "creating_date"
    const val update_date = "update_date"
    const val created_by = "created_by"
    const val update_by = "update_by"
    const val status = "status"
    const val profile_path = "profile_path"

    // Intent extra holding the address VideoPlayActivity loads.
    const val video_id = "video_id"

    /**
     * These var fields live only in memory, so they go back to their initial values whenever the
     * process restarts.
     */
    var student_id = ""
    var mNotifCount = 0

    /**
     * True when the Home item chose the list of all packages.
     */
    var allPackage = false

    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when no network is active, and comparing with true turns that
        // null into false.
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
