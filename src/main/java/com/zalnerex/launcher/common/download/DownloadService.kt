/*
 * Bound Android service that runs downloads in the foreground with a progress notification. A
 * caller gets the service through LocalBinder and calls downloadFile. That call enters the
 * foreground, wraps the request's callback so that progress updates the notification and a final
 * success or failure leaves the foreground, then runs the request through an interceptor chain.
 * The foreground notification and the progress updates share one notification id, so each update
 * replaces the previous text.
 */
package com.zalnerex.launcher.common.download

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.http.download.DownloadCheckInterceptor
import com.zalnerex.launcher.common.http.download.OkHttpDownload

import com.zalnerex.launcher.common.http.download.downloadCallback
import com.zalnerex.launcher.common.interceptor.Interceptor
import com.zalnerex.launcher.common.interceptor.RealInterceptorChain

class DownloadService : Service() {
    companion object {
        const val DOWNLOAD_SERVICE_NOTIFY_ID: Int = 99999
        private const val CHANNEL_ID = "ZtyDownloadServiceChannel"
    }

    private val notificationManager: NotificationManager by lazy { getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    private val binder: LocalBinder = LocalBinder()

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        // On Android O and later the channel must exist before startForeground posts to it, so it
        // is created once when the service is created.
        createNotificationChannel()
    }

    private fun startForegroundService() {
        startForeground(DOWNLOAD_SERVICE_NOTIFY_ID, createNotification("正在下载文件中..."))
    }

    internal fun stopForegroundService() {
        // Passing true removes the foreground notification too; the extra cancel also clears any
        // progress update posted under the same id.
        stopForeground(true)
        notificationManager.cancel(DOWNLOAD_SERVICE_NOTIFY_ID)
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID, "Zty_Download_Service_Channel",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun updateNotification(progress: Float) {
        // progress is a fraction from 0 to 1; for example, 512 of 2048 bytes gives 0.25, shown as
        // 25%.
        val notification = createNotification("下载进度: ${(progress * 100).toInt()}%")
        notificationManager.notify(DOWNLOAD_SERVICE_NOTIFY_ID, notification)
    }

    private fun createNotification(contentText: String): Notification {
        return NotificationCompat.Builder(this,
            CHANNEL_ID
        )
            .setContentText(contentText)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setSound(null)
            .setVibrate(null)
            .setLights(0, 0, 0)
            .setAutoCancel(true)
            .build()
    }

    private fun clearNotification() {
        notificationManager.cancel(DOWNLOAD_SERVICE_NOTIFY_ID)
    }

    private fun clearAllNotification() {
        clearNotification()
        notificationManager.cancelAll()
    }

    fun downloadFile(request: LRequest, interceptors: List<Interceptor<LRequest, Unit?>>) {
        startForegroundService()
        val downloadCallback = request.downloadCallback
        // The original callback is read before the builder is made, so the wrapper can still
        // forward to it after replacing it on the builder.
        val requestBuilder = LRequest.Builder(request)
        requestBuilder.downloadCallback = object : DownloadCallback {
            override fun onStart(id: Int) {
                downloadCallback?.onStart(id)
            }

            override fun onProgress(
                id: Int,
                fileTotalSize: Double,
                fileDownSize: Double,
                url: String?
            ) {
                // Skipped when the total size is zero or negative, which would make the fraction
                // infinite or undefined; the caller's callback still gets every event.
                if (fileTotalSize > 0) {
                    updateNotification((fileDownSize / fileTotalSize).toFloat())
                }
                downloadCallback?.onProgress(id, fileTotalSize, fileDownSize, url)
            }

            override fun onSuccess(id: Int, url: String?, savePath: String) {
                // The service leaves the foreground before the caller is notified, on both success
                // and failure, so the notification is gone even if the caller's callback throws.
                stopForegroundService()
                downloadCallback?.onSuccess(id, url,savePath)
            }

            override fun onFailed(id: Int, code: Int, url: String?, savePath: String) {
                stopForegroundService()
                downloadCallback?.onFailed(id, code, url, savePath)
            }
        }
        // DownloadCheckInterceptor always runs first and OkHttpDownload last, with the caller's
        // interceptors between them.
        val newInterceptors = mutableListOf<Interceptor<LRequest, Unit?>>().apply {
            add(DownloadCheckInterceptor())
            addAll(interceptors)
            add(OkHttpDownload())
        }
        val newRequest = requestBuilder.build()
        RealInterceptorChain(newInterceptors, newRequest).process(newRequest)
    }

    override fun onDestroy() {
        super.onDestroy()
        stopForegroundService()
        // cancelAll clears every notification this app has posted, not only the download one.
        clearAllNotification()
    }

    inner class LocalBinder : Binder() {
        fun getService(): DownloadService = this@DownloadService
    }
}
