/*
 * Builds and drives a pop-up panel for one app shortcut that shows the app's icon, name, version
 * and sizes, and offers clear-data, clear-cache and uninstall actions. The constructor inflates
 * the layout, sets which buttons are visible from the app's permission code, and wires each button
 * so that it checks the permission again, asks for confirmation, writes a log line and then starts
 * the work. The clear actions run on a file scheduler and the uninstall runs on an IO scheduler,
 * and results come back on the main thread. While an action runs, showProgress and hideProgress
 * swap the button area for a progress message. Each stage is also reported to the OperateCallback
 * that the caller supplies.
 */
package com.zalnerex.launcher.widget

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zalnerex.launcher.application.R
import com.zalnerex.launcher.application.data.AppRepository
import com.zalnerex.launcher.application.storage.AppStorageService
import com.zalnerex.launcher.application.util.AppProgressHandler
import com.zalnerex.launcher.application.util.AppStorageCache
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.constants.AppPermission
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.common.constants.anno.UpdateStatus
import com.zalnerex.launcher.common.device.DeviceSupportCompat
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.process.RootSysProcess
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.common.util.DeviceModelUtil
import com.zalnerex.launcher.common.widget.CustomToast
import com.zalnerex.launcher.common.widget.dialog.DialogProvider
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.ext.gone
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.component.ext.visible
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.entity.AppShortcut
import com.zalnerex.launcher.data.util.ApplicationUtil
import com.zalnerex.launcher.data.util.FormatUtil
import com.zalnerex.launcher.data.util.ProviderUtil
import com.zalnerex.launcher.data.util.app.AppStorageFileDataHelper
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zaze.utils.AppUtil
import com.zaze.utils.BmpUtil
import com.zaze.utils.FileUtil
import com.zaze.utils.ZCommand
import com.zaze.utils.ZOnClickHelper
import com.zaze.utils.ZStringUtil
import com.zaze.utils.date.DateUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File

/**
 * The caller gets operateView from here and decides where to attach it; this class only fills and
 * updates it. Every user action and every stage of a long operation ends in a call on callback, so
 * the caller can close or update its host window.
 */
class AppOperateView(
    context: Context,
    private val appShortcut: AppShortcut,
    val callback: OperateCallback
) {
    /**
     * A single repository is shared by the click handlers, the detail text and the post-clear
     * storage update, so each of them reads config and storage through the same object.
     */
    private val appRepository = AppRepository()
    /**
     * This is inflated with a null parent, so the layout params of the root element are not
     * applied until the caller adds the view to a container.
     */
    val operateView: View = LayoutInflater.from(context).inflate(R.layout.app_operate_window_layout, null)
    private val appOperateProgressLayout: View
    private val appOperateMsgTv: TextView
    private val appOperateClearDataBtn: TextView
    private val appOperateClearCacheBtn: TextView
    private val appOperateDeleteBtn: TextView
    private val splitLine: View
    private val splitLine1: View
    private val appOperateBottomLayout: View
    private val appOperateAppDetailTv: TextView

    /**
     * The isClearCache flag tells the data path (false) apart from the cache path (true). The
     * defaults let Kotlin callers leave it out, and the data path passes false explicitly.
     */
    interface OperateCallback {
        fun onCancel()

        fun onClearStart(isClearCache: Boolean = false)
        fun onClearUpdateProgress(strProgress: String, isClearCache: Boolean = false)
        fun onClearEnd(isClearCache: Boolean = false)

        fun onDeleteStart()
        fun onDeleteEnd()
    }

    /**
     * All lateinit-free vals must be assigned here before any handler can run. The handlers read
     * appShortcut and packageName, which are captured once at construction.
     */
    init {
        appOperateProgressLayout = operateView.findViewById(R.id.app_operate_progress_layout)
        appOperateMsgTv = operateView.findViewById(R.id.app_operate_msg_tv)

        appOperateClearDataBtn = operateView.findViewById(R.id.app_operate_clear_data_btn)
        appOperateClearCacheBtn = operateView.findViewById(R.id.app_operate_clear_cache_btn)
        appOperateDeleteBtn = operateView.findViewById(R.id.app_operate_delete_btn)
        splitLine = operateView.findViewById(R.id.split_line)
        splitLine1 = operateView.findViewById(R.id.split_line1)

        // 按权限码显示清除/卸载按钮
        runCatching {
            // runCatching swallows any exception from the config lookup. If that happens, or the
            // config is null, or permission is outside 0..3, the buttons and split lines keep
            // whatever visibility the layout XML gives them.
            ModelFactory.getAppUpdateModel().getAppConfig(appShortcut.packageName)?.apply {
                // The visibility is set by these codes: 0 hides every action, 1 shows only the two
                // clear buttons, 2 shows only delete, and 3 shows all three. Both split lines are
                // hidden only for 0.
                when(permission) {
                    0 -> {
                        appOperateClearDataBtn.gone()
                        appOperateClearCacheBtn.gone()
                        appOperateDeleteBtn.gone()
                        splitLine.gone()
                        splitLine1.gone()
                    }
                    1 -> {
                        appOperateClearDataBtn.visible()
                        appOperateClearCacheBtn.visible()
                        appOperateDeleteBtn.gone()
                        splitLine.visible()
                        splitLine1.visible()
                    }
                    2 -> {
                        appOperateClearDataBtn.gone()
                        appOperateClearCacheBtn.gone()
                        appOperateDeleteBtn.visible()
                        splitLine.visible()
                        splitLine1.visible()
                    }
                    3 -> {
                        appOperateClearDataBtn.visible()
                        appOperateClearCacheBtn.visible()
                        appOperateDeleteBtn.visible()
                        splitLine.visible()
                        splitLine1.visible()
                    }
                }
            }
        }

        // app operate
        appOperateBottomLayout = operateView.findViewById(R.id.app_operate_app_bottom_group)
        appOperateAppDetailTv = operateView.findViewById(R.id.app_operate_app_detail_tv)
        val appOperateIconIv = operateView.findViewById<ImageView>(R.id.app_operate_icon_iv)
        val appOperateAppNameTv = operateView.findViewById<TextView>(R.id.app_operate_app_name_tv)

        val appName = appShortcut.getAppName()
        val packageName = appShortcut.packageName
        appOperateAppNameTv.text = appName
        val iconUrl = appShortcut.iconUrl
        val appIcon = appShortcut.getAppIcon()
        // A null or empty iconUrl uses the locally held bitmap. Otherwise Glide loads the URL and
        // falls back to the same bitmap, wrapped as a drawable, if the load fails.
        if (iconUrl.isNullOrEmpty()) {
            appOperateIconIv.setImageBitmap(appIcon)
        } else {
            Glide.with(appOperateIconIv.context)
                .load(iconUrl)
                .asBitmap()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(BmpUtil.bitmap2Drawable(appOperateIconIv.resources, appIcon))
                .into(appOperateIconIv)
        }

        // Runs during construction, and again after each clear finishes so the displayed cache
        // size matches the new stored value.
        setAppDetailText()
        // clear data
        ZOnClickHelper.setOnClickListener(appOperateClearDataBtn) {
            val appConfig = appRepository.getAppConfig(packageName)
            // The permission is checked again at click time instead of relying on button
            // visibility. Because && binds tighter than ||, this rejects a null config or any
            // permission other than CLEAR_ONLY and CLEAR_AND_DELETE.
            if (appConfig == null || AppPermission.CLEAR_ONLY.code != appConfig.permission && AppPermission.CLEAR_AND_DELETE.code != appConfig.permission) {
                CustomToast.showToast(context.getString(R.string.tip_could_not_clear))
                callback.onCancel()
                return@setOnClickListener
            }
            // An empty package name cancels without a toast. This check comes after the permission
            // check, so the config lookup has already run with the empty name.
            if (TextUtils.isEmpty(packageName)) {
                callback.onCancel()
                return@setOnClickListener
            }
            showClearDialog(context, packageName, appName)
        }

        // clear cache
        appOperateClearCacheBtn.onClick {
            val appConfig = appRepository.getAppConfig(packageName)
            if (appConfig == null || AppPermission.CLEAR_ONLY.code != appConfig.permission && AppPermission.CLEAR_AND_DELETE.code != appConfig.permission) {
                CustomToast.showToast(context.getString(R.string.tip_could_not_clear))
                callback.onCancel()
                return@onClick
            }
            if (TextUtils.isEmpty(packageName)) {
                callback.onCancel()
                return@onClick
            }
            showClearCacheDialog(context, packageName, appName)
        }

        // delete
        ZOnClickHelper.setOnClickListener(appOperateDeleteBtn) {
            val appConfig = appRepository.getAppConfig(packageName)
            // Deleting depends on uninstallEnable() and not on the raw permission codes that the
            // clear buttons compare against.
            if (appConfig == null || !appConfig.uninstallEnable()) {
                CustomToast.showToast(context.getString(R.string.tip_could_not_delete))
                callback.onCancel()
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(packageName)) {
                callback.onCancel()
                return@setOnClickListener
            }
            showDeleteDialog(context, packageName, appName)
        }

        // Tapping the panel outside the buttons cancels. showProgress removes this listener while
        // work runs, and hideProgress puts it back.
        operateView.setOnClickListener {
            callback.onCancel()
        }
    }

    /**
     * Null package and version become empty strings. The cache figure comes from the repository's
     * stored usedSpace, not from the shortcut, and both sizes go through FormatUtil.toByteUnit
     * with 0 as its second argument.
     */
    private fun setAppDetailText() {
        val pkg = appShortcut.packageName ?: ""
        val version = appShortcut.versionName ?: ""
        val fileSize = appShortcut.getPackageSize()
        val cacheSize = appRepository.getAppStorage(pkg).usedSpace
        appOperateAppDetailTv.text = String.format(
            "版本：${version}    软件：${FormatUtil.toByteUnit(fileSize, 0)}    缓存：${FormatUtil.toByteUnit(cacheSize, 0)}"
        )
    }

    /**
     * The negative button does nothing beyond what the dialog itself does. Only the positive
     * button starts work, so cancelling the dialog leaves the panel as it was.
     */
    private fun showClearCacheDialog(context: Context, packageName: String, def: String?) {
        DialogProvider.Builder()
            .message(
                ZStringUtil.format(
                    "是否清除%s相关缓存",
                    ApplicationManager.getAppNameHasDefault(packageName, def ?: packageName)
                )
            )
            .negative {
            }
            .positive {
                // The log line and the provider notice are written before the clear starts, so
                // they are recorded even if the clear later fails.
                writeClearDataLog(packageName)
                ProviderUtil.onClearData(packageName)
                // The clear starts on the UI thread after a 1000 ms delay. clearCache then moves
                // the file work to the file scheduler itself.
                ThreadPlugins.runInUIThread({
                    // This block is the finallyBlocker, so it runs from doFinally after the
                    // progress UI is hidden, whether clearing succeeded or failed. It updates the
                    // cached storage record, then refreshes the text, then notifies, and then
                    // starts AppStorageService.
                    clearCache(packageName) {
                        val appStorage = appRepository.getAppStorage(packageName)
                        appStorage.clearSpace()
                        AppStorageCache.saveAppStorage(appStorage)
                        setAppDetailText()
                        ProviderUtil.notifyAppDataCleared(packageName)
                        // 通知AppStorageService去更新
                        context.startService(Intent(context, AppStorageService::class.java))
                    }
                }, 1000)
            }
            .buildCustomDialog(context)
            .show()
    }

    /**
     * This mirrors showClearCacheDialog but calls clear, which removes all data, and resets the
     * stored space with resetSpace instead of clearSpace.
     */
    private fun showClearDialog(context: Context, packageName: String, def: String?) {
        DialogProvider.Builder()
            .message(
                ZStringUtil.format(
                    "是否清除%s相关数据",
                    ApplicationManager.getAppNameHasDefault(packageName, def ?: packageName)
                )
            )
            .negative {
            }
            .positive {
                writeClearDataLog(packageName)
                ProviderUtil.onClearData(packageName)
                ThreadPlugins.runInUIThread({
                    clear(packageName) {
                        val appStorage = appRepository.getAppStorage(packageName)
                        appStorage.resetSpace()
                        AppStorageCache.saveAppStorage(appStorage)
                        setAppDetailText()
                        ProviderUtil.notifyAppDataCleared(packageName)
                        context.startService(Intent(context, AppStorageService::class.java))
                    }
                }, 1000)
            }
            .buildCustomDialog(context)
            .show()
    }

    /**
     * An app that is not installed gets an error toast that starts with def (which may print
     * "null") and a cancel, and no dialog is shown.
     */
    private fun showDeleteDialog(context: Context, packageName: String, def: String?) {
        // 未安装
        if (!ApplicationUtil.isAppInstalled(packageName)) {
            CustomToast.showErrorToast("$def${"应用未安装"}")
            return callback.onCancel()
        }
        // The uninstall log is written before delete runs, so an entry exists even if the
        // uninstall fails.
        DialogProvider.Builder()
            .message(
                ZStringUtil.format(
                    "是否卸载应用%s",
                    ApplicationManager.getAppNameHasDefault(packageName, def ?: packageName)
                )
            )
            .negative {
            }
            .positive {
                writeDeleteAppLog(packageName)
                delete(packageName)
            }
            .buildCustomDialog(context)
            .show()
    }

    /**
     * Clear and delete logs go to separate files in KEEP_DIR, and each file name is keyed by the
     * current SessionData.userId.
     */
    private fun writeClearDataLog(packageName: String) {
        writeLog("${FilePath.KEEP_DIR}/${SessionData.userId}_clear.log", packageName)
    }

    private fun writeDeleteAppLog(packageName: String) {
        writeLog("${FilePath.KEEP_DIR}/${SessionData.userId}_delete.log", packageName)
    }

    /**
     * Each entry is one line: a timestamp, then "-->", then the package name.
     */
    private fun writeLog(filePath: String, log: String) {
        // Nothing is written when userId is 0 or negative, so actions by a user with no valid
        // session leave no log.
        if (SessionData.userId > 0) {
            val content = ZStringUtil.format(
                "%s --> %s\n",
                DateUtil.timeMillisToString(
                    System.currentTimeMillis(),
                    "yyyy-MM-dd HH:mm:ss "
                ), log
            )
            val file = File(filePath)
            // The 300 * 1024 argument evaluates to 307200 and is passed to FileUtil.writeToFile
            // along with the file and the line.
            FileUtil.writeToFile(file, content, 300 * 1024)
        }
    }

    /**
     * This hides the action buttons and removes the tap-to-cancel listener, so the panel can't be
     * dismissed while an operation is running. It must be paired with hideProgress.
     */
    fun showProgress(msg: String) {
        operateView.setOnClickListener(null)
        appOperateProgressLayout.visibility = View.VISIBLE
        appOperateMsgTv.text = msg
        appOperateBottomLayout.visibility = View.GONE
    }

    /**
     * This only changes the message text and leaves visibility and listeners as they are, so it is
     * meant to be called between showProgress and hideProgress.
     */
    fun setPercentProgress(msg: String) {
        appOperateMsgTv.text = msg
    }

    /**
     * This restores the state set up in init: the tap-to-cancel listener is back, the message is
     * cleared and the buttons are shown again.
     */
    fun hideProgress() {
        operateView.setOnClickListener { callback.onCancel() }
        appOperateProgressLayout.visibility = View.GONE
        appOperateMsgTv.text = ""
        appOperateBottomLayout.visibility = View.VISIBLE
    }

    /**
     * onDeleteStart runs right away on the caller's thread. The uninstall itself runs on the IO
     * scheduler, and onDeleteEnd runs from doFinally on the main thread after success, error or
     * disposal.
     */
    private fun delete(packageName: String) {
        onDeleteStart()
        Observable.fromCallable {
            // A system app is removed through RootSysProcess, and that call's result becomes the
            // emitted value that decides whether to reboot.
            if (AppUtil.isSystemApp(XhApplication.getInstance(), packageName)) {
                RootSysProcess.unInstallSystemApp(XhApplication.getInstance(), packageName)
            } else {
                // 卸载响应APP后，设置为禁用响应APP后的状态
                if (PolicyManager.getApplicationPolicyProxy().uninstallApplication(packageName) &&
                    DeviceSupportCompat.isDeviceSupport() &&
                    DeviceModelUtil.isSMP620() &&
                    TextUtils.equals(packageName, "com.xh.arespunc")) {
                    // This is reached only when the policy uninstall returns true, device support
                    // and the model check both pass, and the package equals the one hard-coded
                    // name. The update task is then set back to WAITING and saved, and a progress
                    // post is sent.
                    MyLog.d("ApplicationPolicyProxy", "卸载响应APP，设置为禁用响应APP后的状态")
                    val appUpdateTask = ModelFactory.getAppUpdateModel().getAppUpdateTask(packageName)
                    appUpdateTask?.status = UpdateStatus.WAITING
                    appUpdateTask?.let { ModelFactory.getAppUpdateModel().saveAppUpdateTask(it) }
                    AppProgressHandler.getInstance().post(packageName, 1, 0)
                }
                // The non-system path emits false whatever the uninstall result was, so onNext
                // never reboots for it.
                false
            }
        }.subscribeOn(ThreadPlugins.ioScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { onDeleteEnd() }
            .subscribe(object : MyObserver<Boolean>() {
                // This runs on the main thread. A true result from the system-app removal reboots
                // the device.
                override fun onNext(isOk: Boolean) {
                    super.onNext(isOk)
                    if(isOk) {
                        ZCommand.reboot()
                    }
                }
            })
    }

    /**
     * The progress UI is shown before the callback is notified, so the caller sees the panel
     * already in its busy state.
     */
    private fun onDeleteStart() {
        showProgress("正在删除应用, 请稍后...")
        callback.onDeleteStart()
    }

    private fun onDeleteEnd() {
        hideProgress()
        callback.onDeleteEnd()
    }

    /**
     * The work, onClearStart, progress updates and then onClearEnd followed by finallyBlocker run
     * in that order. finallyBlocker runs after the UI is restored, even when the stream errors.
     */
    private fun clearCache(packageName: String, finallyBlocker: () -> Unit) {
        onClearStart(true)
        // Two fixed package names are singled out, and for them the network settings are reset
        // through the WiFi policy proxy inside the helper's callback.
        val packageCleared = packageName == "com.zhitongyun.wifimanager" ||
                packageName == "com.zalnerex.settings"
        // Each String that clearAppCacheData emits is a progress text. It reaches
        // onClearUpdateProgress on the main thread, where it is placed between "clearing" and
        // "please wait".
        AppStorageFileDataHelper.clearAppCacheData(packageName) {
            if (packageCleared) {
                PolicyManager.getWifiPolicyProxy().resetNetworkSetting()
            }
        }.subscribeOn(ThreadPlugins.fileScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                onClearEnd(true)
                finallyBlocker.invoke()
            }
            .subscribe(object : MyObserver<String>() {
                override fun onNext(strProgress: String) {
                    super.onNext(strProgress)
                    onClearUpdateProgress(strProgress, true)

                }
            })
    }

    /**
     * This is the same pipeline as clearCache, but it uses clearAllData. Inside the helper's
     * callback it also calls ApplicationManager.clearAllData before the conditional network reset.
     */
    private fun clear(packageName: String, finallyBlocker: () -> Unit) {
        onClearStart(false)
        val packageCleared = packageName == "com.zhitongyun.wifimanager" ||
                packageName == "com.zalnerex.settings"
        AppStorageFileDataHelper.clearAppAllData(packageName) {
            ApplicationManager.clearAllData(packageName)
            if (packageCleared) {
                PolicyManager.getWifiPolicyProxy().resetNetworkSetting()
            }
        }.subscribeOn(ThreadPlugins.fileScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                onClearEnd(false)
                finallyBlocker.invoke()
            }
            .subscribe(object : MyObserver<String>() {
                override fun onNext(strProgress: String) {
                    super.onNext(strProgress)
                    onClearUpdateProgress(strProgress, false)
                }
            })
    }

    /**
     * The message and callback use the isClearCache flag to choose "cache" or "data", so one set
     * of helpers serves both clear paths.
     */
    private fun onClearStart(isClearCache: Boolean) {
        showProgress("正在清除${if (isClearCache) "缓存" else "数据"}, 请稍后...")
        callback.onClearStart(isClearCache)
    }

    /**
     * Only the message text changes here. The callback gets the raw progress string so the caller
     * can show it in its own way.
     */
    private fun onClearUpdateProgress(strProgress: String, isClearCache: Boolean) {
        setPercentProgress("正在清除${if (isClearCache) "缓存" else "数据"}${strProgress}, 请稍后...")
        callback.onClearUpdateProgress(strProgress, isClearCache)
    }

    /**
     * hideProgress runs before the callback, so a caller that closes the window in onClearEnd sees
     * the restored layout. The finallyBlocker storage update happens after this returns.
     */
    private fun onClearEnd(isClearCache: Boolean) {
        hideProgress()
        callback.onClearEnd(isClearCache)
    }
}
