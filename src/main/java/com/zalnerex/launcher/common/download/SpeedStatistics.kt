/*
 * Measures download speed per package on a timer. Tasks register under their package name, and the
 * first registration starts an interval. Every half second the interval reads each task's size
 * increment, turns it into a per-second rate and passes the formatted rates to listener. When the
 * last task is removed, the timer is disposed and listener gets onFinish.
 */
package com.zalnerex.launcher.common.download

import com.zalnerex.launcher.data.util.plugins.ThreadPlugins

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * 下载速度统计
 */
object SpeedStatistics {
    private const val SAMPLING_INTERVAL = 500 //采样间隔500毫秒
    /**
     * Increments are taken every 500 ms, so multiplying them by 2 gives bytes per second.
     */
    private const val SAMPLING_RATE = (1000 / SAMPLING_INTERVAL)  //采样周期为1秒，则采样率为2次/秒
    private val totalDownloadTasks: HashMap<String, DownloadTask> = hashMapOf()
    private var disposable: Disposable? = null

    var listener: SpeedSamplingCallback? = null

    fun isDownloading() = totalDownloadTasks.isNotEmpty()

    fun registerDownloadTask(downloadTask: DownloadTask) {
        // Tasks are keyed by package name, so a second task for the same package replaces the
        // first.
        synchronized(totalDownloadTasks) { totalDownloadTasks[downloadTask.getPackageName()] = downloadTask }
        if (disposable == null) {
            disposable = Observable.interval(SAMPLING_INTERVAL.toLong(), TimeUnit.MILLISECONDS)
                .observeOn(ThreadPlugins.multiScheduler())
                .subscribe {
                    val datas: MutableMap<String, String> = mutableMapOf()
                    // Iterates a copy taken under the lock, so tasks can register or unregister
                    // while a sample is being built.
                    for ((key, value) in synchronized(totalDownloadTasks) { totalDownloadTasks.toMap() }) {
                        datas[key] = format(value.getIncrementSize().times(SAMPLING_RATE))
                    }
                    listener?.onSampling(datas)
                }
        }
    }

    fun unregisterDownloadTask(downloadTask: DownloadTask) {
        synchronized(totalDownloadTasks) { totalDownloadTasks.remove(downloadTask.getPackageName()) }
        if (!isDownloading()) {
            disposable?.dispose()
            disposable = null
            listener?.onFinish()
        }
    }

    /**
     * 格式化速度(自动转换单位)
     *
     * @param speed 速度（字节）
     */
    fun format(speed: Double): String {
        // For example, an increment of 300000 bytes over 500 ms becomes 600000, which is above
        // 1024 but not above 1048576, so it prints 585.94 Kb/s. A value of exactly 1024 prints as
        // 1024.00 b/s.
        return when {
            speed > 1024 * 1024 -> {
                "%.2f".format(speed / (1024 * 1024)) + " Mb/s"
            }
            speed > 1024 -> {
                "%.2f".format(speed / 1024) + " Kb/s"
            }
            else -> {
                "%.2f".format(speed) + " b/s"
            }
        }
    }

    interface DownloadTask {

        fun getPackageName(): String

        fun start()

        /**
         * 返回每次采样的增量
         */
        fun getIncrementSize(): Double

        fun finish()

    }

    interface SpeedSamplingCallback {

        fun onSampling(datas: Map<String, String>)

        fun onFinish()
    }

}
