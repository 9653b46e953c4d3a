/*
 * Polls the server for resource updates on a main-thread Handler and forwards changed resource
 * codes to the provider. sendDelayTask cancels both message types before posting, so at most one
 * request is pending, and every handled message schedules the next periodic one. Responses update
 * the polling interval and version, which are cached here and persisted in the resource update
 * model. A server push with a newer version triggers an immediate request; startLooper begins
 * polling and stop cancels it.
 */
package com.zalnerex.launcher.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.xh.xhcore.common.base.XhBaseApplication
import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.launcher.common.data.entity.ResourceUpdateBean
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.poll.PollInterfaceManager
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.LauncherSPUtil
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zalnerex.provider.core.CPVDProcess
import com.zalnerex.provider.core.db.CPVDResourceData

// 资源同步更新管理：短时间内多次请求 只保留一条最新的请求避免 方法频繁调用
object ResourceUpdateManager {
    private const val TAG = "[Lc]::资源同步"
    /** 主动查询 */
    private const val DELAY = 1
    /** 接收广播后执行 */
    private const val IMMEDIATELY = 2
    /**
     * Intervals are in seconds because sendDelayTask multiplies by 1000, so this is one minute and
     * DEFAULT_INTERVAL is 300 seconds.
     */
    private const val MIN_INTERVAL = 60L
    private const val DEFAULT_INTERVAL = 5 * MIN_INTERVAL

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message?) {
            // Rescheduling first keeps the loop alive when the user is logged out or the request
            // fails, and an IMMEDIATELY message also restarts the periodic countdown.
            sendDelayTask(DELAY, getLocalInterval())
            if (msg == null) {
                return
            }
            if (SessionData.isLogin) {
                when (msg.what) {
                    // Pushed requests pass true and skip the high-frequency interception check
                    // that periodic requests must pass.
                    IMMEDIATELY -> reqResourceUpdate(true)
                    DELAY -> reqResourceUpdate(false)
                }
            }
        }
    }

    /**
     * 机器本地记录的轮训时间（秒），这个时间有一个惰加载过程
     */
    private var localInterval: Long = 0L
    private var localVersion: Long = -1

    private fun getLocalInterval(): Long {
        // Only a positive cached value is reused; otherwise the stored value is read, and a stored
        // 0 becomes 300 seconds.
        if (localInterval > 0) {
            return localInterval
        }
        val localIntervalTemp = ModelFactory.getResourceUpdateModel().getLocalInterval().let {
            if (it > 0) {
                it
            } else {
                DEFAULT_INTERVAL
            }
        }
        localInterval = localIntervalTemp
        return localInterval
    }

    private fun getLocalVersion(): Long {
        // The version is cached only once saveVersion runs, so until then each call reads the
        // model again.
        return if (localVersion < 0) {
            ModelFactory.getResourceUpdateModel().getVersion()
        } else {
            localVersion
        }
    }

    /**
     * 发送请求到 消息
     */
    @JvmStatic
    private fun reqResourceUpdate(intercept: Boolean) {
        if (!intercept && PollInterfaceManager.isIntercept(PollInterfaceManager.InterfaceName.RESOURCE_UPDATE)) {
            MyLog.d(TAG, "过滤高频错误请求！")
            return
        }
        // Counts requests since the last interval change; saveIntervalTime reports this count and
        // resets it.
        LauncherSPUtil.put("loopNumber",
                LauncherSPUtil["loopNumber", 0] + 1)
        val resourceUpdateModel = ModelFactory.getResourceUpdateModel()
        resourceUpdateModel.reqResourceUpdate(SessionData.getUserId(),
                SessionData.getLongClassIds(),
                SessionData.getSchoolId(),
                resourceUpdateModel.getVersion())
                .subscribe(object : MyObserver<ResourceUpdateBean>() {
                    override fun onNext(result: ResourceUpdateBean) {
                        super.onNext(result)
                        PollInterfaceManager.requestSuccess(PollInterfaceManager.InterfaceName.RESOURCE_UPDATE)
                        disposeMessage(result)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        PollInterfaceManager.requestFail(PollInterfaceManager.InterfaceName.RESOURCE_UPDATE)
                    }
                })
    }

    @JvmStatic
    fun disposeMessage(msg: ResourceUpdateBean) {
        // The interval is saved before the version check, so even a discarded response can change
        // the polling rate. A missing version becomes -1 and is dropped whenever a non-negative
        // version is stored, while an equal version passes and its codes are processed again.
        saveIntervalTime(msg.intervalTime)
        (msg.version ?: -1L).let {
            if (it < getLocalVersion()) {
                MyLog.d(TAG, "版本信息小于当前版本，选择丢弃该信息，当前版本 = ${getLocalVersion()},收到版本 = $it")
                return
            }
            saveVersion(it)
            disposeDataCodes(msg.dataCodes)
        }
    }

    /**
     * 处理资源同步的资源编码，每个接口编码为20位，
     * 且编码之间会以,隔开，一次请求可传递多个接口编码
     */
    private fun disposeDataCodes(dataCodes: String?) {
        if (dataCodes == null) {
            return
        }
        MyLog.d(TAG, "发送资源通知: $dataCodes")
        // Entries are not trimmed, so one with spaces or with any length other than 20 is ignored.
        dataCodes.split(",").forEach {
            // 只处理可用的资源编码
            if (it.length == 20) {
                CPVDProcess.resourceUpdate(XhBaseApplication.mContext, it.substring(0, 8), it)
                //设置接口需要更新标志
                CPVDResourceData.setApiNeedUpdate(it)
            }
        }
    }

    private fun saveVersion(expectedVersion: Long) {
        if (expectedVersion == getLocalVersion()) {
            return
        }
        ModelFactory.getResourceUpdateModel().saveVersion(expectedVersion)
        localVersion = expectedVersion
    }

    private fun saveIntervalTime(intervalMilliSecond: Long?) {
        if (intervalMilliSecond == null) {
            return
        }
        // Clamps the server value: 0 or less gives 300, 30 gives 60, and 120 stays 120.
        val resultIntervalTime = if (intervalMilliSecond <= 0) {
            DEFAULT_INTERVAL
        } else if (intervalMilliSecond < MIN_INTERVAL) {
            MIN_INTERVAL
        } else {
            intervalMilliSecond
        }
        if (getLocalInterval() == resultIntervalTime) {
            return
        }
        // 塞点
        val loopNumber = LauncherSPUtil["loopNumber", 0]
        // The request count since the last change is reported along with the old and new
        // intervals, then reset.
        LauncherSPUtil.put("loopNumber", 0)
        BuryDetail.resourceServiceIntervalChange(getLocalInterval(),loopNumber,resultIntervalTime)
        // A message that is already pending keeps its old delay, so the new interval applies from
        // the next scheduling.
        localInterval = resultIntervalTime
        ModelFactory.getResourceUpdateModel().saveLocalInterval(localInterval)
    }

    /**
     * 收到服务器发送的消息
     */
    @JvmStatic
    fun onReceiverMessage(expectedVersion: Long) {
        // Only a strictly newer version posts a request, with no delay, replacing the pending
        // periodic message.
        if (expectedVersion > getLocalVersion()) {
            sendDelayTask(IMMEDIATELY, 0)
        } else {
            MyLog.d(TAG, "版本信息小于当前版本，选择丢弃该信息，当前版本 = ${getLocalVersion()},收到版本 = $expectedVersion")
        }
    }

    @JvmStatic
    private fun sendDelayTask(type: Int, delay: Long) {
        MyLog.d(TAG, "ResourceManager sendDelayTask: $DELAY ${getLocalInterval()}")
        handler.removeMessages(DELAY)
        handler.removeMessages(IMMEDIATELY)
        // With the FAST_DEBUG permission every message waits 10 seconds, whatever delay was
        // requested, including the zero delay of a push.
        handler.sendEmptyMessageDelayed(type, if (Permission.checkPermission(
                        Permission.FAST_DEBUG)) 10 * 1000L else delay * 1000)
    }

    @JvmStatic
    fun startLooper() {
        MyLog.d(TAG, "开启资源同步轮询")
        sendDelayTask(DELAY, getLocalInterval())
    }

    @JvmStatic
    fun stop() {
        // No message remains pending afterwards, so polling resumes only through startLooper or
        // onReceiverMessage.
        handler.removeMessages(DELAY)
        handler.removeMessages(IMMEDIATELY)
    }
}
