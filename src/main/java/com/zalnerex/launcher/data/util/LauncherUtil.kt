/*
 * Gathers launcher helpers for a managed device. It picks a system input method for the device
 * model and forces an input method through the policy proxies. It also checks that the installed
 * client package fits the signed-in account type, sums file and directory sizes, and wipes app
 * data before killing processes. The input method methods chain together: ensureInputMethodWorks
 * falls back to setSystemDefaultInputMethod, which calls setDefInputMethod and retries it once.
 */
package com.zalnerex.launcher.data.util

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import android.text.TextUtils
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import com.xh.xhcore.common.util.XHAppUtil
import com.xh.xhcore.common.util.XhSecretKeyUtils
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.config.Configuration
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.common.constants.UserType
import com.zalnerex.launcher.common.crash.CrashLevelManager
import com.zalnerex.launcher.common.device.DeviceSupportCompat
import com.zalnerex.launcher.common.download.DownloadManager
import com.zalnerex.launcher.common.ext.clearApplicationUserData
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.common.util.DeviceModelUtil
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zaze.utils.FileUtil
import com.zaze.utils.ZCommand
import com.zaze.utils.task.Task
import java.io.File

object LauncherUtil {

    private val TAG = "LauncherUtil"

    /**
     * Computed once per process on first access: a vendor keyboard package on the two supported
     * device families (chosen further by isSMP200 on the first), and empty on any other device.
     * Callers test isEmpty to skip restoring or disabling a system default.
     */
    val defaultInputMethod by lazy {
        if (DeviceSupportCompat.isSamSungV3SupportDevice())
            if (DeviceModelUtil.isSMP200()) "com.sec.android.inputmethod" else "com.samsung.android.honeyboard"
        else if (DeviceSupportCompat.isHuaWeiHEMSupportDevice()) {
            "com.huawei.ohos.inputmethod"
        } else ""
    }

    @JvmStatic
    fun isUserTypeMatched(): Boolean {
        MyLog.i("[Lc]::App", "检查 客户端类型和账号类型是否匹配")
        val pkg = BaseApplication.getInstance().packageName
        val isUserTypeMatched =
            if (pkg == "com.xh.zhitongyuntv")
                true // 平板客户端学生、老师都可用
            else if (SessionData.getUserType() == UserType.STUDENT){//学生
                TextUtils.equals(pkg, "com.xh.zhitongyunstu")
            }else {//老师
                TextUtils.equals(pkg, "com.xh.zhitongyuntch")
            }


        MyLog.i("[Lc]::App", "客户端类型 : ${ClientConfig.getClientName()}/$pkg")
        MyLog.i("[Lc]::App", "账号类型 : ${SessionData.getUserTypeName()}")
        return if (isUserTypeMatched) {
            MyLog.i("[Lc]::App", "客户端类型和账号类型匹配")
            true
        } else {
            MyLog.w("[Lc]::App", " 客户端类型和账号类型不匹配, 不更新")
            false
        }
    }

    fun initInputMethod() {
        setDefInputMethod("com.xh.ime")
    }


    fun initDefInputMethod() {
        ensureInputMethodWorks()
    }

    /**
     * 检查当前输入法，不可用时恢复系统默认输入法
     */
    @JvmStatic
    fun ensureInputMethodWorks() {
        val curIme = InputMethodUtil.getDefaultInputMethodPkgName(BaseApplication.getInstance())
        if (curIme != null) {
            val imm =
                BaseApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val inputMethodList = imm.inputMethodList
            // Matching is by substring of the method id, so when several ids contain the package
            // name the last one in the list wins.
            val match: InputMethodInfo? = inputMethodList.lastOrNull { it.id.contains(curIme) }

            if ((match != null && isOptionalMethod(curIme)) || defaultInputMethod.isEmpty()) {
                MyLog.w("[Lc]::", "当前系统输入法: $match default: $defaultInputMethod")
            } else {
                MyLog.w(
                    "[Lc]::",
                    "当前系统输入法不在安装列表，尝试恢复系统输入法"
                )
                setSystemDefaultInputMethod()
            }
        } else {
            if (defaultInputMethod.isNotEmpty()) {
                MyLog.w(
                    "[Lc]::",
                    "当前系统未获取到输入法，尝试恢复系统输入法"
                )
                setSystemDefaultInputMethod()
            }
        }


    }

    /**
     * True for the device default (when one is known) or for com.xh.ime, the two input methods
     * this class allows to stay active.
     */
    private fun isOptionalMethod(curImePkgName: String): Boolean {
        return (defaultInputMethod.isNotEmpty() && defaultInputMethod == curImePkgName) ||
            "com.xh.ime" == curImePkgName
    }

    @JvmStatic
    fun setSystemDefaultInputMethod() {
        // 设置失败时先启用默认输入法再重试
        val success = setDefInputMethod(defaultInputMethod)
        // A failed switch may mean the default keyboard app is disabled. It is enabled and the
        // switch is tried once more, and the second result is not checked.
        if (!success) {
            PolicyManager.getApplicationPolicyProxy()
                .setEnableApplication(defaultInputMethod)
            setDefInputMethod(defaultInputMethod)
        }
    }

    /**
     * 设置默认输入法
     */
    @JvmStatic
    fun setDefInputMethod(imePackageName: String): Boolean {
        // 老师端不设置
        if (ClientConfig.isTeacherClient()) return false
        // Teacher clients return false before this point, so the caller's enable-and-retry path
        // also runs for them.
        var result = false
        val imm =
            BaseApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val inputMethodList = imm.inputMethodList
        // An empty list is taken as a disabled system keyboard. The default is enabled and false
        // is returned, which sends setSystemDefaultInputMethod to its retry.
        if (inputMethodList.isNullOrEmpty() && defaultInputMethod.isNotEmpty()) {
            MyLog.w(
                "[Lc]::",
                "当前系统未获取到输入法，可能被禁用，尝试启动默认输入法"
            )
            PolicyManager.getApplicationPolicyProxy()
                .setEnableApplication(defaultInputMethod)
            return false
        }


        // Runtime permissions are granted only to com.xh.ime, and any failure, including a missing
        // package, is swallowed so the switch below still runs.
        if (TextUtils.equals(imePackageName, "com.xh.ime")){
            // 授予输入法运行时权限
            try {
                val pkgInfo = BaseApplication.getInstance().packageManager.getPackageInfo(
                    imePackageName,
                    PackageManager.GET_PERMISSIONS
                )
                pkgInfo?.let {
                    PolicyManager.getApplicationPolicyProxy()
                        .applyRuntimePermissions(
                            imePackageName,
                            it.requestedPermissions.toList()
                        )
                }
            } catch (t: Throwable) {
                // 忽略授权失败
            }
        }

        val match: InputMethodInfo? = inputMethodList.lastOrNull { it.id.contains(imePackageName) }
        if (match != null) {
            MyLog.i("[Lc]::", "强制切换到输入法: $match")
            result =
                PolicyManager.getRestrictionPolicyProxy().setInputMethod(match.id)
            // On 2B builds a successful switch disables the system default keyboard. This is
            // skipped when the target is that default, so the active keyboard is never the one
            // disabled.
            if (result && ClientConfig.is2B()) {
                // 2B 切换成功后禁用系统默认输入法
                if (defaultInputMethod.isNotEmpty() && defaultInputMethod != imePackageName) {
                    PolicyManager.getApplicationPolicyProxy()
                        .setDisableApplication(defaultInputMethod)
                }
            }
        } else {
            MyLog.w(
                "[Lc]::",
                "强制切换的输入法不在可用输入法列表中: $imePackageName"
            )
        }

        return result
    }

    /**
     * @param file 文件/文件夹
     * @return 文件大小
     */
    fun getFileLength(file: File): Long {
        var length: Long = 0
        if (file.exists()) {
            if (file.isDirectory) {
                val listFiles = file.listFiles()
                if (listFiles != null) for (listFile in listFiles) {
                    length += getFileLength(listFile)
                }
            } else {
                length = file.length()
            }
        }
        return length
    }

    fun getFileLength(filePath: String): Long {
        return getFileLength(File(filePath))
    }

    @JvmStatic
    fun getWildcardFileLength(filePath: String): Long {
        var length: Long = 0
        if (filePath.contains("*")) {
            ZCommand.execCmdForRes(
                "ls -d $filePath"
            ).successList?.let {
                for (file in it) {
                    length += getFileLength(file)
                }
            }
        }
        return length
    }

    /**
     * Tasks and downloads are stopped before their directories are deleted. Failures of
     * clearApplicationUserData are ignored so the process kill at the end always runs.
     */
    fun clearDataAndExit() {
        MyLog.i(TAG, "清除数据并退出")
        Task.clear()
        DownloadManager.stopAllAndClose()
        FileUtil.deleteFile(FilePath.DOWNLOAD_DIR)
        MyLog.i(TAG, "准备清除缓存数据，clearCacheData()")
        clearCacheData()
        FileUtil.deleteFile("/data/data/" + ClientConfig.packageName)
        XhSecretKeyUtils.deleteSecretFile()
        try {
            MyLog.i(TAG, "清除完数据后，clearApplicationUserData")
            BaseApplication.getInstance().clearApplicationUserData()
        } catch (t: Throwable) {
            // 忽略清除失败
        }
        MyLog.i(TAG, "清除完数据后，准备退出应用进程")
        XHAppUtil.killAllProcess()
    }

    /**
     * Message read status is backed up before the app's file and database data are cleared.
     */
    fun clearCacheData() {
        ProviderUtil.exit()

        ModelFactory.getMessageModel().backupLocalMessageReadStatus()

        val pkgName = ClientConfig.packageName
        ApplicationManager.clearAppFileData(pkgName)
        ApplicationManager.clearAppDbData(pkgName)
        FileUtil.deleteFile(FileUtil.getSDCardRoot() + "/Download")
        FileUtil.deleteFile(FilePath.ZIP_DIR)
        FileUtil.deleteFile(FilePath.LOG_DIR_CACHE)
        FileUtil.deleteFile(FilePath.THIRD_PARTY_DIR)
        // The path depends on the current environment mode and school id, so it is built from the
        // session as it stands at call time.
        val basePath: String =
            FilePath.CONFIG_DIR + File.separator + Configuration.getEnvironmentMode() + File.separator + SessionData.getSchoolId()
        // These targets are wildcard patterns, so they go through the command-based delete.
        FileUtil.deleteFileByCmd(basePath + File.separator + "XMConfig*")
        FileUtil.deleteFileByCmd(basePath + File.separator + "mmkv/XMConfig*")
    }


    /**
     * Kills every process the activity manager lists except the caller's own pid. A null list
     * returns early, and any thrown error is ignored.
     */
    fun closeOtherProcess(context: Context) {
        try {
            val runningApps = with(context) {
                getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            }.runningAppProcesses ?: return
            runningApps.forEach {
                if (Process.myPid() != it.pid) {
                    Process.killProcess(it.pid)
                }
            }
        } catch (t: Throwable) {
            // 忽略结束进程失败
        }
    }

    fun exitNormally() {
        // The normal-startup mark is recorded before the kill, because nothing in this process
        // runs afterwards.
        CrashLevelManager.markStartupNormally()
        XHAppUtil.killAllProcess()
    }

    @JvmStatic
    fun setScreenCloseTime(timeMillis: Int) {
    }
}
