/*
 * Tracks per-package download, install and update status and progress, and relays changes to
 * registered listeners at a limited rate. Producers call post on the shared instance from
 * getInstance, which is bound to the main looper. Post adjusts the reported status, stores it in
 * the static updateDetails map and queues a delayed message. handleMessage then fans that message
 * out to every callback in the static list. getUpdateDetail reads the same map and otherwise
 * guesses a status from whether the app is installed.
 */
package com.zalnerex.launcher.application.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.zalnerex.launcher.common.constants.anno.UpdateStatus
import com.zalnerex.launcher.common.device.DeviceSupportCompat
import com.zalnerex.launcher.common.util.DeviceModelUtil
import com.zalnerex.launcher.data.util.app.ApplicationManager

class AppProgressHandler(looper: Looper) : Handler(looper) {
    companion object {
        private const val CMD_UPDATE_PROGRESS = 1
        /**
         * 32 ms is both the delay before a queued change is delivered and the window in which
         * newer changes replace it.
         */
        private const val MIN_INTERVAL = 32L // 控制app下载，安装，更新UI 刷新频率
        /**
         * Filled only by post, keyed by package name; getUpdateDetail only reads it.
         */
        private val updateDetails = HashMap<String, UpdateDetail>()
        private val callbacks = ArrayList<AppProgressCallback>()
        private var appProgressHandler: AppProgressHandler? = null

        /**
         * A missing entry is built from install state but not stored in the map, so repeated calls
         * rebuild it until post records a real status.
         */
        fun getUpdateDetail(packageName: String): UpdateDetail {
            var updateDetail = updateDetails[packageName]
            if (updateDetail == null) {
                val appInfo = ApplicationManager.getAppShortcut(packageName)
                var status = UpdateStatus.UN_KNOW
                // On this device model this package must also be enabled to count as present;
                // elsewhere being installed is enough.
                if (DeviceSupportCompat.isDeviceSupport() &&
                        DeviceModelUtil.isSMP620() &&
                        TextUtils.equals("com.xh.arespunc", packageName)) {
                    status = if (appInfo.isInstalled && appInfo.isAppEnabled()) {
                        UpdateStatus.UN_KNOW
                    } else {
                        UpdateStatus.WAITING
                    }
                } else {
                    status = if (appInfo.isInstalled) {
                        UpdateStatus.UN_KNOW
                    } else {
                        UpdateStatus.WAITING
                    }
                }
                // Progress starts at 0 for a derived entry.
                updateDetail = UpdateDetail(packageName, status, 0)
            }
            return updateDetail
        }

        @JvmStatic
        fun getInstance(): AppProgressHandler {
            if (appProgressHandler == null) {
                synchronized(AppProgressHandler::class.java) {
                    if (appProgressHandler == null) {
                        appProgressHandler = AppProgressHandler(Looper.getMainLooper())
                    }
                }
            }
            return appProgressHandler!!
        }

        fun register(appProgressCallback: AppProgressCallback) {
            callbacks.add(appProgressCallback)
        }

        fun unRegister(appProgressCallback: AppProgressCallback) {
            callbacks.remove(appProgressCallback)
        }

    }

    /**
     * Runs on the handler's looper, the main looper for the getInstance instance, so callbacks are
     * invoked there.
     */
    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)
        if (msg == null) {
            return
        }
        if (msg.what == CMD_UPDATE_PROGRESS) {
            val packageName = msg.obj ?: return
            callbacks.forEach {
                // arg1 holds the adjusted status, the same one kept in UpdateDetail.
                it.onProgress(packageName.toString(), msg.arg1, msg.arg2)
            }
        }
    }

    fun post(packageName: String, updateStatus: Int, progress: Int) {
        // Negative progress is dropped without touching the stored state or notifying anyone.
        if (progress < 0) {
            return
        }
        var updateDetail = updateDetails[packageName]
        if (updateDetail == null) {
            updateDetail = UpdateDetail(packageName)
        }
        val detail = updateDetail!!
        var status = updateStatus
        if (DeviceSupportCompat.isDeviceSupport()
                && DeviceModelUtil.isSMP620()
                && TextUtils.equals("com.xh.arespunc", packageName)) {
            // 该设备上此应用还需判断是否已启用
            val appInfo = ApplicationManager.getAppShortcut(packageName)
            // A WAITING report for an app that is already usable is promoted to FINISH, using the
            // same install and enable rules as getUpdateDetail.
            if (status == UpdateStatus.WAITING
                    && appInfo.isInstalled && appInfo.isAppEnabled()) {
                status = UpdateStatus.FINISH
            }
        } else {
            if (status == UpdateStatus.WAITING
                    && ApplicationManager.getAppShortcut(packageName).isInstalled) {
                status = UpdateStatus.FINISH
            }
        }
        // Unchanged status and progress send nothing, so duplicate reports cost no UI refresh.
        if (detail.progress != progress || detail.updateStatus != status) {
            detail.progress = progress
            detail.updateStatus = status
            updateDetails[packageName] = detail
            // 避免频繁调用呈现动态
            removeMessages(CMD_UPDATE_PROGRESS, packageName)
            val message = Message.obtain()
            message.what = CMD_UPDATE_PROGRESS
            message.obj = packageName
            message.arg1 = status
            message.arg2 = progress
            // Example: progress 10, 11 and 12 posted within 32 ms for the same packageName object
            // leave one message, carrying 12, delivered 32 ms after the last call.
            sendMessageDelayed(message, MIN_INTERVAL)
        }
    }

    interface AppProgressCallback {
        fun onProgress(packageName: String, updateStatus: Int, progress: Int)
    }

    data class UpdateDetail(val packageName: String,
                            var updateStatus: Int = 0,
                            var progress: Int = 0) {
        // 允许长按的状态
        fun canLongClickApps(): Boolean {
            // Allows long press once the app is finished, of unknown state, installing or with a
            // paused download.
            return (updateStatus == UpdateStatus.FINISH
                    || updateStatus == UpdateStatus.UN_KNOW
                    || updateStatus == UpdateStatus.INSTALLING
                    || updateStatus == UpdateStatus.DOWNLOAD_PAUSE)
        }

        // 展示开始
        fun canStartApp(): Boolean {
            return updateStatus == UpdateStatus.FINISH || updateStatus == UpdateStatus.UN_KNOW
        }

        /**
         * Only an active download can be paused.
         */
        fun canPause(): Boolean {
            return updateStatus == UpdateStatus.DOWNLOADING
        }

        fun needReUpdate(): Boolean { //重新下载
            return updateStatus == UpdateStatus.NEED_DOWNLOAD
                    || updateStatus == UpdateStatus.DOWNLOAD_FAILED
                    || updateStatus == UpdateStatus.DOWNLOAD_PAUSE
                    || updateStatus == UpdateStatus.INSTALL_FAILED
                    || updateStatus == UpdateStatus.INSTALL_PAUSE
        }
    }
}
