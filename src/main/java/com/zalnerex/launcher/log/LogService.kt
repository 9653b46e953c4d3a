/*
 * Runs log uploads in the background for as long as the service is bound. onBind starts a
 * single-thread loop that sleeps the configured interval and then calls loopRun, and starts
 * watchers on two crash log locations. onUnbind clears the running flag, shuts the executor down
 * and stops the watchers. Each pass checks directories, permission and user, uploads the real-time
 * log paths from LogServiceConfig, and dumps timed logs once the stored upload time is older than
 * the timing interval. The watchers call uploadToKibana for single files.
 */
package com.zalnerex.launcher.log

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.SystemClock
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.config.Configuration
import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.launcher.common.util.FileCheckUtil
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.CacheManager
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.LauncherSPUtil
import com.zalnerex.launcher.router.thread.DefaultFactory
import com.zaze.utils.FileUtil
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class LogService : Service(), LogDirListener.UploadFace {
    /**
     * Set in onBind and cleared in onUnbind; the loop thread only sees the change after its
     * current sleep and pass finish.
     */
    private var isRunning: Boolean = false
    private val config: LogServiceConfig = LogServiceConfig()

    override fun onBind(intent: Intent?): IBinder? {
        Configuration.loadEnvironment()
        CacheManager.clearCache()
        isRunning = true
        // The sleep comes before the work, so the first pass runs one interval after binding; a
        // Throwable from a pass is printed and the loop carries on.
        looperExecutor.execute {
            MyLog.i("[Lc]::Log", "LogService start : ${Thread.currentThread().id}")
            while (isRunning) {
                try {
                    SystemClock.sleep(config.looperCheckInterval)
                    loopRun()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            MyLog.e("[Lc]::Log", "LogService stop : ${Thread.currentThread().id}")
        }
        startWatching()
        // Returns no binder; binding here only starts and stops the loop and the watchers.
        return null
    }

    override fun onUnbind(intent: Intent?): Boolean {
        isRunning = false
        // The executor has a single thread and an unbounded queue; shutdown accepts no new tasks,
        // while the running loop ends once it reads isRunning as false.
        looperExecutor.shutdown()
        stopWatching()
        return super.onUnbind(intent)
    }

    // 线程池
    private val looperExecutor: ExecutorService = ThreadPoolExecutor(
            1,
            1,
            1,
            TimeUnit.MINUTES,
            LinkedBlockingQueue(),
            DefaultFactory("log"))

    /**
     * The directory check runs on every pass, but the permission check gates everything after it.
     * Uploads also need a user id of zero or more.
     */
    private fun loopRun() {
        // 检查xuehai下的文件夹、文件
        FileCheckUtil.autoCheckXhDir(SessionData.getSchoolId())
        // 判断是否有log权限
        if (!Permission.checkPermission(Permission.AUTO_UPLOAD_LOG)) {
            return
        }

        // 无需再检查 net_check, 直接删除
        FileUtil.deleteFile(LogFile.LOG_DIR_NET_CHECK)

        // 没有获取到用户信息, 不执行上传任务
        if (SessionData.getUserId() < 0) {
            MyLog.w("[Lc]::Log", "跳过自动上传日志文件, 没有获取到用户信息！")
            return
        }

        // 因bug产生的错误日志
        dealRealTimeLog()
        // 定时日志操作
        dealTimingLog()
    }

    /**
     * 实时日志, 处理崩溃日志 和 错误日志(bug引起的未捕捉日志)
     */
    private fun dealRealTimeLog() {
        // 启动时, 实时日志直接启动上传 一次, 然后定时上传
        for (path in config.realTimeFiles) {
            // 检查bug
            ClientLogManager.checkAndUploadKibanaLog(path)
        }
    }

    /**
     * 定时日志, 处理统计/异常/框架/操作 日志的保存和上传
     */
    private fun dealTimingLog() {
        // 日志统计信息上传
        if (abs(System.currentTimeMillis() - LauncherSPUtil.getStatisticsLogUploadTime()) > config.timingLogCheckInterval) {
            // abs counts a stored time that lies ahead of the clock as elapsed too: with a
            // one-hour interval, a gap of 61 minutes in either direction triggers a dump and
            // stores the current time.
            ClientLogManager.dumpAllTimingLog()
            // 更新上传的时间
            LauncherSPUtil.setStatisticsLogUploadTime(System.currentTimeMillis())
        }
        // 文件错误日志上传, 上传日志合夹的内容, 可能包含  统计、异常、框架、操作 日志等等
        ClientLogManager.checkAndUploadFileLogDir(LogFile.LOG_DIR_UPLOAD_BY_FILE)
        // io 定时日志上传
        ClientLogManager.checkAndUploadKibanaLog(LogFile.LOG_DIR_UPLOAD_BY_IO)
    }

    // ************************************************************************************* //

    private val listenerList: ArrayList<LogDirListener> = arrayListOf()

    /**
     * Must follow the listenerList declaration, because property initializers and init blocks run
     * in declaration order; above it, the list would still be null here.
     */
    init {
        listenerList.add(LogDirListener(LogFile.LOG_DIR_CRASH_AND_UPLOAD, this))
        listenerList.add(LogDirListener(LogFile.CRASH_LOG_PATH, this))
    }

    private fun startWatching() {
        listenerList.forEach {
            it.startWatching()
        }
    }

    private fun stopWatching() {
        listenerList.forEach {
            it.stopWatching()
        }
    }

    override fun uploadToKibana(file: File) {
        MyLog.d("[Lc]::Log", "uploadByIo : ${file.absolutePath}")
        // 以  ClientLogType.CRASH 开头的表示崩溃日志, 实时上传给服务器
        val path: String = file.absolutePath
        // Files whose absolute path contains this app's own package name are skipped; of the rest,
        // only names starting with the CRASH type name are uploaded.
        if (path.contains(BaseApplication.getInstance().packageName)) {
            // 来自客户端自身的崩溃日志
            return
        }
        if (file.name.startsWith(ClientLogType.CRASH.typeName)) {
            ClientLogManager.uploadClientLogToKibana(file)
        }
    }
}
