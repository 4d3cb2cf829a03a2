/*
 * Runs file downloads as a started service, with one coroutine per start request and one
 * notification keyed by that request's startId. onStartCommand posts an indeterminate
 * notification, counts the download as active and launches download. The download flow does the
 * network and file work on the IO dispatcher, while showResult updates the notification on the
 * main thread. activeDownloads is changed only by main-thread code, and when it drops back to zero
 * the service stops itself. onDestroy cancels whatever is still running.
 */
package com.welsarex.lakshya.downloadservice

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.welsarex.lakshya.R
import com.welsarex.lakshya.util.downloadTo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException

/**
 * Downloads the "download_path" address to <external storage>/.zzz/<file_name>.apk, with a
 * progress notification per download. Stops itself when no download is left.
 */
class DownloadService : Service() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private lateinit var notificationManager: NotificationManager
    private var activeDownloads = 0

    override fun onCreate() {
        super.onCreate()
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance with the sound cleared keeps the frequent progress updates silent.
            val channel = NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW)
            channel.setSound(null, null)
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url = intent?.getStringExtra("download_path")
        val fileName = intent?.getStringExtra("file_name")
        if (url == null || fileName == null) {
            // stopSelf(startId) stops only when this is the latest request, so a bad intent
            // arriving while a newer start is pending does not end the service.
            if (activeDownloads == 0) stopSelf(startId)
            return START_NOT_STICKY
        }

        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(fileName)
            .setContentText("Downloading")
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .setProgress(100, 0, true)
        // startId as the notification id gives each request its own entry. setOnlyAlertOnce keeps
        // later notify calls with that id from alerting again.
        notificationManager.notify(startId, builder.build())

        // The count goes up before launch, so a request arriving before this coroutine starts
        // still sees the service as busy.
        activeDownloads++
        scope.launch {
            val target = File(Environment.getExternalStorageDirectory(), ".zzz/$fileName.apk")
            // collect runs on the scope's main dispatcher, because flowOn moves only the upstream
            // work. Failures arrive as an Error item rather than an exception, so the decrement
            // below runs once the flow ends, unless the scope is cancelled first.
            download(url, target).collect { result -> showResult(builder, startId, result) }
            activeDownloads--
            if (activeDownloads == 0) stopSelf()
        }
        return START_NOT_STICKY
    }

    /**
     * Emits Progress while the bytes arrive, then Success, or Error when anything fails. The bytes
     * go to a file in .zzz_tmp that is moved to target only once complete.
     */
    private fun download(url: String, target: File): Flow<DownloadResult> {
        // The partial file keeps the target's name in a sibling folder. For example, target
        // .zzz/notes.apk downloads into .zzz_tmp/notes.apk, and renameTo moves it only after the
        // last byte is written.
        val part = File(Environment.getExternalStorageDirectory(), ".zzz_tmp/${target.name}")
        // buffer(Channel.UNLIMITED) makes the flow's channel unbounded, so trySend from the
        // blocking copy loop does not drop a progress update.
        return channelFlow {
            target.parentFile?.mkdirs()
            part.parentFile?.mkdirs()
            try {
                // downloadTo calls back only when the percent changes, from 0 up to 100 when the
                // length is known. When the length is unknown it never calls back, so the bar
                // stays indeterminate for the whole download.
                downloadTo(url, part) { trySend(DownloadResult.Progress(it)) }
                if (!part.renameTo(target)) {
                    throw IOException("Cannot move ${part.path} to ${target.path}")
                }
            } catch (e: Exception) {
                // The partial file is removed before rethrowing, so a failed download leaves
                // nothing in .zzz_tmp. The rethrown exception is turned into an Error item by the
                // catch operator.
                part.delete()
                throw e
            }
            send(DownloadResult.Success)
        }.buffer(Channel.UNLIMITED).flowOn(Dispatchers.IO).catch { e ->
            emit(DownloadResult.Error("Download failed", e as? Exception))
        }
    }

    private fun showResult(builder: NotificationCompat.Builder, id: Int, result: DownloadResult) {
        when (result) {
            is DownloadResult.Progress -> builder.setProgress(100, result.progress, false)
            is DownloadResult.Success -> builder.setContentText("Download complete")
                .setProgress(0, 0, false)
                .setOngoing(false)
            is DownloadResult.Error -> builder.setContentText(result.message)
                .setProgress(0, 0, false)
                .setOngoing(false)
        }
        notificationManager.notify(id, builder.build())
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        private const val CHANNEL_ID = "download_channel"
    }
}
