package com.zalnerex.launcher.compat.crack

import android.content.Context
import com.zalnerex.launcher.component.MdmLog
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import java.io.File

/**
 * 设备完整性检测：多用户、root（su）与调试属性，检测到问题时记录应用错误日志作为证据回传。
 */
object DeviceChecker {
    private const val TAG = "[Lc]::DeviceChecker"

    private val SU_PATHS = arrayOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
        "/system/sd/xbin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"
    )

    /**
     * 在后台线程检测，检测过程中的异常只记录，不影响调用方。
     */
    @JvmStatic
    fun detectSafely(context: Context) {
        val appContext = context.applicationContext ?: context
        ThreadPlugins.runInIoThread(Runnable {
            try {
                detect(appContext)
            } catch (t: Throwable) {
                MdmLog.e(TAG, "设备安全检测失败", t)
            }
        })
    }

    @JvmStatic
    private fun detect(context: Context): CheckResult {
        val multiUserChecker = MultiUserChecker(context)
        multiUserChecker.detectMainUser()
        multiUserChecker.detectMultiUser()
        val result = multiUserChecker.result
        detectRoot(result)
        detectDebuggable(result)
        if (result.isError) {
            MyLog.saveAppErrorLog("设备安全检测异常！ >>> ${result.messageBuilder}")
        } else {
            MdmLog.i(TAG, "设备安全检测通过")
        }
        return result
    }

    private fun detectRoot(result: CheckResult) {
        SU_PATHS.filter { File(it).exists() }.forEach {
            result.addError("$TAG found su binary: $it")
        }
    }

    private fun detectDebuggable(result: CheckResult) {
        val debuggable = readProp("ro.debuggable")
        val secure = readProp("ro.secure")
        if (debuggable == "1" || secure == "0") {
            result.addError("$TAG ro.debuggable=$debuggable ro.secure=$secure")
        }
    }

    private fun readProp(name: String): String {
        return try {
            val process = Runtime.getRuntime().exec(arrayOf("getprop", name))
            try {
                CheckerUtil.readByBytes(process.inputStream).toString().trim()
            } finally {
                process.destroy()
            }
        } catch (e: Exception) {
            ""
        }
    }
}
