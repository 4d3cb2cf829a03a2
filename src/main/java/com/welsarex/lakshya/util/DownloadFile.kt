package com.welsarex.lakshya.util

import android.os.AsyncTask
import android.view.View
import android.widget.ProgressBar
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads url into the cache folder, showing percent progress on progressBar. onPostExecute gets
 * the file, or null when the download failed.
 */
@Suppress("DEPRECATION")
open class DownloadFile(
    private val progressBar: ProgressBar,
    private val position: Int,
    private val url: String
) : AsyncTask<Void, Int, File?>() {

    override fun onPreExecute() {
        progressBar.progress = 0
        progressBar.visibility = View.VISIBLE
    }

    override fun doInBackground(vararg params: Void?): File? {
        val file = try {
            File.createTempFile("download_$position", null, progressBar.context.cacheDir)
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        try {
            downloadTo(url, file) { publishProgress(it) }
            return file
        } catch (e: Exception) {
            e.printStackTrace()
            file.delete()
            return null
        }
    }

    override fun onProgressUpdate(vararg values: Int?) {
        values[0]?.let { progressBar.progress = it }
    }

    override fun onPostExecute(result: File?) {
        progressBar.visibility = View.GONE
    }
}

/**
 * Copies the address into file, reporting each new percent while the length is known; throws when
 * the server does not answer 200 or the copy fails.
 */
fun downloadTo(url: String, file: File, progress: (Int) -> Unit) {
    val connection = URL(url).openConnection() as HttpURLConnection
    try {
        if (connection.responseCode != HttpURLConnection.HTTP_OK) {
            throw IOException("HTTP ${connection.responseCode} for $url")
        }
        val length = connection.contentLength
        connection.inputStream.use { input ->
            file.outputStream().use { output ->
                val buffer = ByteArray(8 * 1024)
                var total = 0L
                var lastPercent = -1
                while (true) {
                    val read = input.read(buffer)
                    if (read == -1) break
                    output.write(buffer, 0, read)
                    total += read
                    // An unknown length (-1) reports nothing.
                    val percent = if (length > 0) (total * 100 / length).toInt() else lastPercent
                    if (percent != lastPercent) {
                        lastPercent = percent
                        progress(percent)
                    }
                }
            }
        }
    } finally {
        connection.disconnect()
    }
}
