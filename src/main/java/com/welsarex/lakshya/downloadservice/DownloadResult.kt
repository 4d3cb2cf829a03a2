/*
 * Outcomes a download reports: done, failed with message and optional exception, or progress.
 */
package com.welsarex.lakshya.downloadservice

sealed class DownloadResult {
    object Success : DownloadResult()
    data class Error(val message: String, val cause: Exception? = null) : DownloadResult()
    data class Progress(val progress: Int) : DownloadResult()
}
