/*
 * Turns a URL or a prepared request into a DownloadCall and hands it to the bound DownloadService,
 * which is supplied through setDownloadService. It also keeps a running flag guarded by the
 * object's lock and forwards stop requests to DownloadTaskManager.
 */
package com.zalnerex.launcher.common.download

import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.http.download.BoxDownload
import com.zalnerex.launcher.common.http.download.DownloadCall
import com.zalnerex.launcher.common.http.download.DownloadRetryInterceptor
import com.zalnerex.launcher.common.http.download.DownloadTaskManager
import com.zalnerex.launcher.common.http.download.downloadCallback
import com.zalnerex.launcher.common.http.download.md5
import com.zalnerex.launcher.common.http.download.savePath
import com.zalnerex.launcher.common.interceptor.Interceptor

object DownloadManager {
    private var downloadService: DownloadService? = null
    private var running: Boolean = true

    fun setDownloadService(service: DownloadService) {
        downloadService = service
    }

    fun download(url: String?, savePath: String?, md5: String? = null, callback: DownloadCallback?) {
        // A null URL is passed on as an empty string; md5, callback and save path are stored on
        // the builder as given, nulls included.
        val builder: LRequest.Builder = LRequest.Builder().url(url ?: "")
        builder.md5 = md5
        builder.downloadCallback = callback
        builder.savePath = savePath
        DownloadCall(builder.build()).executeByService(downloadService)
    }

    fun downloadFromBox(request: LRequest, interceptors: List<Interceptor<LRequest, Unit?>>? = null) {
        // The caller's interceptors are added first, then BoxDownload and
        // DownloadRetryInterceptor, in that order.
        DownloadCall(request)
                .addInterceptors(interceptors)
                .addInterceptor(BoxDownload())
                .addInterceptor(DownloadRetryInterceptor())
                .executeByService(downloadService)
    }
    @JvmStatic
    @Synchronized
    fun start() {
        running = true
    }

    @JvmStatic
    @Synchronized
    fun isRunning(): Boolean {
        return running
    }

    @JvmStatic
    @Synchronized
    fun stopAllAndClose() {
        // running is false only while stopAll runs. Because isRunning takes the same lock, other
        // threads wait and then read true.
        running = false
        DownloadTaskManager.stopAll()
        running = true
    }

    fun stopDownload(url: String) {
        DownloadTaskManager.stop(url)
    }


}
