/*
 * Provides the abstract application base that tracks activities, exposes device and network
 * helpers and starts the download service. attachBaseContext marks the process as created.
 * onCreate then loads configuration, registers this object for activity lifecycle callbacks, fills
 * serverTypeMap (later copied into mUrlRootMap by initRootUrlMap), and binds and starts
 * DownloadService, handing the bound service to DownloadManager. The lifecycle callbacks keep
 * activityList, topActivity and a started-activity counter in step, and that counter switches
 * topState between foreground and background. Subclasses supply the client arguments, device
 * compat, device id and MAC address.
 */
package com.zalnerex.launcher.common.base

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import com.xh.xhcore.common.base.XhBaseApplication
import com.zalnerex.launcher.common.config.AppClientArgs
import com.zalnerex.launcher.common.config.Configuration
import com.zalnerex.launcher.common.constants.Constants
import com.zalnerex.launcher.common.download.DownloadManager
import com.zalnerex.launcher.common.download.DownloadService
import com.zalnerex.launcher.common.network.NetworkType
import com.zalnerex.launcher.common.util.KeepRunningManager
import com.zalnerex.launcher.common.util.SystemUtil
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.NetworkUtil
import com.zalnerex.service.upgrade.ReleaseNoteReminder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

abstract class BaseApplication : XhBaseApplication(), Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * Set in attachBaseContext, so isCreated reports whether this process's application has
         * reached that point.
         */
        private var created: Any? = null

        fun isCreated(): Boolean {
            return created != null
        }

        @get:JvmName("instanceValue")
        val instance: BaseApplication
            get() = getInstance()

        fun getInstance(): BaseApplication {
            // mContext comes from the base class; when it is null the safe cast gives null and a
            // NullPointerException is thrown.
            return mContext as BaseApplication?
                ?: throw NullPointerException("null cannot be cast to non-null type com.zalnerex.launcher.common.base.BaseApplication")
        }
    }

    /**
     * Counts activities between onActivityStarted and onActivityStopped. For example, A starts (1,
     * on top), B starts (2), A stops (1), then B stops (0, background).
     */
    private var activityCount = 0

    private var downloadService: DownloadService? = null

    /**
     * Set on create and resume and cleared on pause, so it is null whenever no activity is
     * resumed, such as between one activity pausing and the next resuming.
     */
    var topActivity: Activity? = null
        private set

    val serverTypeMap: MutableMap<String, String> = HashMap()

    /**
     * Built once, on first access, by the subclass's createAppClientArgs, and logged at that
     * point.
     */
    val appClientArgs: AppClientArgs by lazy { createAppClientArgs().also { MyLog.i("[Lc]::", "init appClientArgs: $it") } }

    abstract fun createAppClientArgs(): AppClientArgs

    override fun isAppKilled(): Boolean = false

    override fun initMemoryKilled() {}

    abstract fun getDeviceSupportCompat(): IDeviceSupportCompat

    abstract fun getDeviceId_2(): String

    abstract fun getMacAddress(): String?

    @get:JvmName("isMainProcessValue")
    val isMainProcess: Boolean by lazy { packageName == SystemUtil.getCurProcessName(this) } // 是否是主进程

    val activityList: MutableList<Activity> = ArrayList()

    private val _topState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val topState: StateFlow<Boolean> = _topState

    private val serviceConnection: ServiceConnection = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // Only a DownloadService.LocalBinder is accepted, and any other binder is ignored.
            val binder = service as? DownloadService.LocalBinder
            if (binder != null) {
                val downloadService = binder.getService()
                DownloadManager.setDownloadService(downloadService)
                this@BaseApplication.downloadService = downloadService
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Only the local reference is cleared here; DownloadManager is not updated by this
            // callback.
            this@BaseApplication.downloadService = null
        }
    }

    /**
     * Evaluated during construction, before attachBaseContext and onCreate run, which forces
     * appClientArgs at that point.
     */
    val versionName: String = appClientArgs.versionName

    val versionCode: Int = appClientArgs.versionCode.toInt()

    override fun attachBaseContext(base: Context?) {
        created = Any()
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        KeepRunningManager.setLauncherKeepRunningTime()
        Configuration.loadEnvironment()
        registerActivityLifecycleCallbacks(this)

        // 初始化app端平台地址
        serverTypeMap[Constants.ServerType.FILE_BOX] = ""
        serverTypeMap["DA301005"] = ""
        serverTypeMap[Constants.ServerType.CONTROL] = "https://control.platform.example"
        serverTypeMap["SB107001"] = ""
        serverTypeMap["DA010001"] = Configuration.getBigDataUrl()
        serverTypeMap["SA101021"] = "https://task-reward.platform.example"
        serverTypeMap["SB010005"] = "https://ms.platform.example"
        serverTypeMap["SA103001"] = "https://ms.platform.example"
        val httpUrlArray = Configuration.getHttpUrlArray()
        // Uses the first configured HTTP URL, or an empty string when the array is empty.
        serverTypeMap[Constants.ServerType.PLATFORM_SERVICE_TYPE] = httpUrlArray.firstOrNull() ?: ""

        // 初始化release note
        ReleaseNoteReminder.init(this)

        // 启动下载服务
        val intent = Intent(this, DownloadService::class.java)
        // BIND_AUTO_CREATE creates the service if needed, and also starting it keeps it running
        // independently of this binding.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        try {
            // If a plain start throws, it is retried as a foreground service on API 26 and above,
            // and any error from that retry is swallowed by runCatching.
            startService(intent)
        } catch (e: Throwable) {
            kotlin.runCatching {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent)
                } else {
                    startService(intent)
                }
            }
        }
    }

    override fun initRootUrlMap() {
        // Copies the entries serverTypeMap holds at call time, so keys added later do not reach
        // mUrlRootMap.
        mUrlRootMap.putAll(serverTypeMap)
    }


    protected open fun whenOnTop() {
        MyLog.i("[Lc]::Debug", "whenOnTop")
        _topState.value = true

    }

    protected open fun whenOnBackground() {
        MyLog.i("[Lc]::Debug", "whenOnBackground")
        _topState.value = false

    }

    override fun getC(): String? {
        return null
    }

    override fun getS(): String? {
        return null
    }


    @get:JvmName("networkTypeValue")
    val networkType: NetworkType
        get() = NetworkUtil.getNetworkType(this)

    fun isOnline(): Boolean {
        return networkType.isEnable()
    }

    override fun getM(): String? {
        return null
    }


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        topActivity = activity
        activityList.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        // Only the change from zero to one started activity reports coming to the foreground.
        if (activityCount == 0) {
            whenOnTop()
        }
        activityCount += 1
    }

    override fun onActivityResumed(activity: Activity) {
        topActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        topActivity = null
    }

    override fun onActivityStopped(activity: Activity) {
        // Decrements first and reports the background only when the last started activity stops.
        if (--activityCount == 0) {
            whenOnBackground()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        activityList.remove(activity)
    }

    fun finishActivityWithoutSelf(selfActivity: Activity) {
        // Iterates a snapshot, so removals made by onActivityDestroyed cannot modify the list
        // being walked.
        val activityList = activityList.toList()
        activityList.forEach { activity ->
            if (activity != selfActivity) {
                activity.finish()
            }
        }
    }

    fun finishTargetActivity(targetActClass: Class<out Activity>) {
        // Finishes only the first match in creation order, so other instances of the same class
        // stay open.
        val targetActivity = activityList.firstOrNull { targetActClass.isInstance(it) }
        targetActivity?.finish()
    }

    fun isMainProcess(): Boolean = isMainProcess

    fun isOnTop(): Boolean {
        return _topState.value
    }

    // Function forms of the properties above, as the callers use them.
    fun getNetworkType(): NetworkType = networkType
}

// The property form that Kotlin callers use; the only implementation never returns null.
val BaseApplication.deviceId_2: String
    get() = getDeviceId_2() ?: ""

val BaseApplication.macAddress: String?
    get() = getMacAddress()
