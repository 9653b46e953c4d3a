/*
 * Tracks which app packages are downloading, by wrapping the download callback of each app-update
 * request. intercept rebuilds the request with a new callback, passes it on down the chain, and
 * forwards every event to the callback the request carried before. The new callback adds the
 * package name to a shared, process-wide set on start and removes it on success or failure. The
 * companion's static helpers read and change that same set.
 */
package com.zalnerex.launcher.application.util.interceptor

import com.zalnerex.launcher.common.data.entity.AppUpdateTask
import com.zalnerex.launcher.common.download.DownloadCallback
import com.zalnerex.launcher.common.download.SpeedSamplingDownloadCallback
import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.http.download.downloadCallback
import com.zalnerex.launcher.common.interceptor.Interceptor

import java.util.Collections
import java.util.HashSet

/**
 * 描述:下载 apk 拦截器, 是需要维护下载任务列表, 添加默认的回调
 */
class DownloadAppInterceptor(private val appUpdateTask: AppUpdateTask) : Interceptor<LRequest, Unit?> {
    companion object {
        /**
         * Wrapped with Collections.synchronizedSet so add, remove and size called from different
         * threads do not race on the HashSet. Because it is a set, a package started twice is held
         * once, so the first success or failure removes it.
         */
        private val appUpdateSet: MutableSet<String> = Collections.synchronizedSet(HashSet())

        fun addUpdateApp(packageName: String?) {
            // A null package name is ignored here and in removeUpdateApp.
            packageName?.let { appUpdateSet.add(it) }
        }

        fun removeUpdateApp(packageName: String?) {
            packageName?.let { appUpdateSet.remove(it) }
        }

        fun isIdle(): Boolean {
            // Returns true while fewer than two packages are recorded: with none or one it is
            // true, and with two it is false.
            return appUpdateSet.size < 2
        }
    }

    override fun intercept(chain: Interceptor.Chain<LRequest, Unit?>) {
        val localRequest = chain.input()
        val downloadCallback = localRequest.downloadCallback
        val packageName = appUpdateTask.packageName
        val builder = localRequest.newBuilder()
        builder.downloadCallback = (
            SpeedSamplingDownloadCallback(packageName,
                object : DownloadCallback {
                    override fun onStart(id: Int) {
                        addUpdateApp(packageName)

                        downloadCallback?.onStart(id)
                    }

                    override fun onProgress(
                        id: Int, fileTotalSize: Double, fileDownSize: Double, message: String?
                    ) {
                        downloadCallback?.onProgress(id, fileTotalSize, fileDownSize, message)
                    }

                    override fun onSuccess(id: Int, message: String?, savePath: String) {
                        // Removed before forwarding, so the original callback already sees the set
                        // updated; onFailed follows the same order.
                        removeUpdateApp(packageName)

                        downloadCallback?.onSuccess(id, message, savePath)
                    }

                    override fun onFailed(id: Int, code: Int, message: String?, savePath: String) {
                        removeUpdateApp(packageName)

                        downloadCallback?.onFailed(id, code, message, savePath)
                    }
                },
            )
        )
        chain.process(builder.build())
    }
}
