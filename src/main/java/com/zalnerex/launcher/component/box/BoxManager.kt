/*
 * Coordinates checks of the box file micro-service. Requests arrive through checkBoxByAction,
 * checkBox or syncCheckBox, and each ends in checkAndUpdateBox. That method clears the
 * micro-server cache, runs an interceptor chain over the single shared FileService and hands the
 * resulting status to every queued callback. The volatile isRunnable flag and the callbackSet lock
 * stop checkBox from posting a second task while one is pending; later callers just join the
 * callback set. Automatic checks are throttled per SSID by epoch thresholds that are derived from
 * BoxConnectStatus counters and cached in ssIdDelay.
 */
package com.zalnerex.launcher.component.box

import com.xh.xhcore.common.http.XHMicroServer
import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.launcher.common.interceptor.RealInterceptorChain
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.box.interceptor.BeforeCheckBoxInterceptor
import com.zalnerex.launcher.component.box.interceptor.BoxBuryInterceptor
import com.zalnerex.launcher.component.box.interceptor.RealCheckBoxInterceptor
import com.zalnerex.launcher.component.box.interceptor.UpdateBoxStatusInterceptor
import com.zalnerex.launcher.component.box.interceptor.UploadBoxStatusInterceptor
import com.zalnerex.launcher.data.util.plugins.TaskPlugins
import com.zalnerex.service.ServerConfig
import com.zalnerex.service.ServiceCallback
import com.zalnerex.service.ServiceStatus
import com.zalnerex.service.file.FileService
import com.zalnerex.service.utils.ServiceUtil

import kotlin.jvm.JvmStatic

object BoxManager {

    private val fileService: FileService
    private val callbackSet: HashSet<ServiceCallback.ServerCheck>

    init {
        val config = ServerConfig.getConfig().boxFileServiceConfig()
        // The 2000 ms timeout is set on the config before FileService is built from it.
        config.setTimeoutMillis(2 * 1000L)
        fileService = FileService(config)
        callbackSet = hashSetOf()
    }

    /**
     * @return 盒子微服务是否可用
     */
    val isBoxEnable: Boolean
        get() = fileService.isServerEnable(classId)

    /**
     * 自动检测（已可用且正在检测时不再检测）
     */
    private fun autoCheck() {
        // The check is skipped only when the box is already usable and a check is running;
        // otherwise the throttling decision is made on a background task.
        if (isBoxEnable && isRunnable) {
            return
        }
        // 后台异步自动检查
        TaskPlugins.postTask(Runnable {
            val ssid = ServiceUtil.getSSID()
            val delay: Long
            // A cached threshold is reused for the rest of the process, so counts saved later do
            // not change it. calculateDelay runs only for an SSID seen for the first time.
            delay = if (ssIdDelay.containsKey(ssid)) {
                ssIdDelay[ssid] ?: 0
            } else {
                calculateDelay(ssid)
            }
            // delay is an absolute epoch-millisecond time, not a duration.
            if (System.currentTimeMillis() > delay) {
                checkAndUpdateBox()
            }
        })
    }

    /**
     * @param callback 检测结果回调
     * @param force    是否强制检测
     */
    @JvmStatic
    fun checkBox(callback: ServiceCallback.ServerCheck? = null, force: Boolean = true) {
        // With force false and the box already usable, the callback gets the current status at
        // once and nothing is queued.
        if (!force && isBoxEnable) {// 无需检测
            callback?.onFinish(fileService.getServiceStatus(classId))
            return
        }
        // Registering the callback and testing the flag happen under the same lock that
        // checkAndUpdateBox holds while delivering results.
        synchronized(callbackSet) {
            if (callback != null) {
                callbackSet.add(callback)
            }
            if (!isRunnable) {
                isRunnable = true
                TaskPlugins.postTask(Runnable {
                    checkAndUpdateBox()
                })
            } else {
                MyLog.i("[Lc]::Box", "盒子正在检测中~~")
            }
        }
    }

    /**
     * **注意**
     * 同步，会阻塞调用线程，不推荐使用
     *
     * @param force    是否强制检测
     * @return [ServiceStatus]
     */
    fun syncCheckBox(force: Boolean = true): ServiceStatus {
        // This path ignores isRunnable and runs the whole chain on the caller's thread.
        if (!force && isBoxEnable) {// 无需检测
            return fileService.getServiceStatus(classId)
        } else {
            return checkAndUpdateBox()
        }
    }

    /**
     * 创建检测盒子微服务，可用更新匹配规则的链
     *
     * @param fileService 盒子微服务
     */
    private fun createCheckBoxChain(fileService: FileService): RealInterceptorChain<FileService, ServiceStatus> {
        // Interceptors are passed to the chain in this order, with the actual service probe last.
        // A fresh chain is built for every check.
        return RealInterceptorChain(arrayListOf(
            // 检测前检查
            BeforeCheckBoxInterceptor(),
            // 上报
            UploadBoxStatusInterceptor(),
            // 更新状态
            UpdateBoxStatusInterceptor(),
            // 打点统计
            BoxBuryInterceptor(),
            // 检测服务
            RealCheckBoxInterceptor(classId)
        ), fileService, classId)
    }

    @Volatile
    private var isRunnable = false
    private fun checkAndUpdateBox(): ServiceStatus {
        // The flag is also set here because syncCheckBox and autoCheck reach this method without
        // going through checkBox.
        isRunnable = true
        // 清除已经初始化服务缓存
        XHMicroServer.getInstance().clearMicroServerMemoryCache()
        val status = createCheckBoxChain(fileService).process(fileService)
        isRunnable = false
        // Every callback registered up to this point receives the same status. The set is then
        // emptied so that each callback fires once.
        synchronized(callbackSet) {
            for (check in callbackSet) {
                check.onFinish(status)
            }
            callbackSet.clear()
        }
        return status
    }

    /**
     * 根据ACTION进行定向检测
     *
     * @param action
     */
    fun checkBoxByAction(action: String) {
        // Actions other than these two are ignored.
        if (action == "com.zalnerex.service.box.force_check") {// 手动检测
            checkBox()
        } else if (action == "com.zalnerex.service.box.auto_check") {// 自动检测
            autoCheck()
        }
    }


    /**
     * Maps an SSID to the earliest epoch time at which an automatic check may run; only
     * calculateDelay writes to it.
     */
    private val ssIdDelay = HashMap<String, Long>()
    /**
     * 按ssid对应的成功与失败次数计算下次可检测的时间，并记录下来
     *
     * @param ssId Wi-Fi id
     * @return 下次可检测的时间
     */
    fun calculateDelay(ssId: String): Long {
        val status = BoxConnectStatus(ssId)
        val successCount = status.successCount
        val errorCount = status.errorCount
        var value: Long = 0
        if (successCount != 0L || errorCount != 0L) {// 检测过
            // Integer division makes errorLevel 1 only when there are no successes, and 0
            // otherwise. For example, 3 errors and 0 successes give value = 3 × 1 × 1 h = 3 h,
            // while 3 errors and 2 successes give 3/5 = 0, so value is 0.
            val errorLevel = errorCount / (successCount + errorCount)
            value = errorCount * errorLevel * delayInterval // 基数*失败级别
        }
        val delay: Long
        // FAST_DEBUG shortens the base wait from 5 min to 5 s. The sum is capped at maxDelay and
        // added to updateTime, so 3 h + 5 min from time T gives T + 11,100,000 ms. With no saved
        // data, updateTime is 0, the threshold lies in 1970 and the first auto check proceeds.
        delay = if (Permission.checkPermission(Permission.FAST_DEBUG)) {
            Math.min(value + 5 * 1000L, maxDelay) + status.updateTime // 5s
        } else {
            Math.min(value + 5 * 60 * 1000L, maxDelay) + status.updateTime // 5分钟
        }
        this.ssIdDelay[ssId] = delay
        return delay
    }

    private val delayInterval = 1 * 60 * 60 * 1000L // 延迟增长单位，1小时
    private val maxDelay = 24 * 60 * 60 * 1000L // 最大延迟时间，1天

    /**
     * This id is passed to every FileService status query and to the check chain.
     */
    private val classId: Int = 0;
}
