package com.zalnerex.launcher.common.http.download

import okhttp3.Call
import java.util.concurrent.ConcurrentHashMap

/**
 * The running downloads by url (an OkHttp call, or the core library's download proxy), so that
 * they can be stopped.
 */
object DownloadTaskManager {

    private val tasks = ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun addDownloadTask(url: String, task: Any) {
        tasks[url] = task
    }

    @JvmStatic
    fun removeDownloadTask(url: String) {
        tasks.remove(url)
    }

    @JvmStatic
    fun isDownloading(url: String): Boolean = tasks.containsKey(url)

    /** Stops the download of url (an OkHttp call is cancelled; a proxy is no longer followed). */
    @JvmStatic
    fun stop(url: String) {
        (tasks.remove(url) as? Call)?.cancel()
    }

    @JvmStatic
    fun stopAll() {
        tasks.keys.toList().forEach { stop(it) }
    }
}
