/*
 * Groups device helpers. It finds the current process name by matching this pid against the
 * running processes, and reads battery level and charging state from BatteryManager or from the
 * sticky battery broadcast. It also opens install or uninstall screens. Both of those go through
 * startActivityForResult, which prefers the current top activity and otherwise starts from the
 * application.
 */
package com.zalnerex.launcher.common.util

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Process
import androidx.core.content.FileProvider
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.component.MyLog
import java.io.File

object SystemUtil {
    fun getCurProcessName(context: Context?): String? {
        if (context != null) {
            val manager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            val runningAppProcesses = manager?.runningAppProcesses
            if (!runningAppProcesses.isNullOrEmpty()) {
                for (processInfo in runningAppProcesses) {
                    // Returns null when the context is null, the list is empty or no entry has
                    // this pid.
                    if (processInfo.pid == Process.myPid()) {
                        return processInfo.processName
                    }
                }
            }
        }
        return null
    }


    /**
     * 获取电池电量
     */
    fun getBatteryPercent(context: Context): BatteryStatus {
        var batteryStatus: BatteryStatus
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            // Charging is inferred from a positive instantaneous current, not from the plug state.
            batteryStatus = BatteryStatus(batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY), batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW) > 0)
        } else {
            // A null receiver registers nothing; the call just returns the last sticky battery
            // broadcast, which may be null.
            val intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            batteryStatus = getBatteryPercent(intent)
        }
        MyLog.i("[Lc]::", "Battery Status : $batteryStatus")
        return batteryStatus
    }

    /**
     * 获取电池电量
     */
    fun getBatteryPercent(batteryInfoIntent: Intent?): BatteryStatus {
        return try {
            if (batteryInfoIntent != null) {
                val level = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                val scale = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
                val plugged = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
                // Level is scaled to a percentage: level 45 with scale 50 gives 90. A scale of 0
                // throws and is caught below, giving 0 percent. Any non-zero plugged value,
                // including the -1 default when the extra is absent, counts as charging.
                BatteryStatus(level * 100 / scale, plugged != 0)
            } else {
                // With no broadcast, a full battery that is not charging is reported.
                BatteryStatus(100, false)
            }
        } catch (throwable: java.lang.Exception) {
            BatteryStatus(0, false)
        }
    }

    /**
     * 安装应用
     */
    @JvmStatic
    fun installApp(context: Context, apkFilePath: String) {
        val file = File(apkFilePath)
        val intent = Intent("android.intent.action.VIEW")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addCategory(Intent.CATEGORY_DEFAULT)
        val uri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared for this package, or getUriForFile
            // throws. The read grant lets the installer open the content URI.
            uri = FileProvider.getUriForFile(
                context,
                context.packageName + ".fileProvider",
                file
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            uri = Uri.fromFile(file)
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        // Install and uninstall share request code 2.
        startActivityForResult(intent, 2)
    }

    /**
     * 卸载某个应用
     */
    @JvmStatic
    fun uninstallApp(packageName: String) {
        val uninstallIntent = Intent().apply {
            action = Intent.ACTION_DELETE
            data = Uri.parse("package:$packageName")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivityForResult(uninstallIntent, 2)
    }

    @JvmStatic
    private fun startActivityForResult(intent: Intent, requestCode: Int) {
        val topActivity = BaseApplication.instance.topActivity
        // A finishing activity is skipped. Starting from the application needs
        // FLAG_ACTIVITY_NEW_TASK, which both callers set, and no result is delivered on that path.
        if (topActivity != null && topActivity.isFinishing.not()) {
            topActivity.startActivityForResult(intent, requestCode)
        } else {
            BaseApplication.instance.startActivity(intent)
        }
    }

}
