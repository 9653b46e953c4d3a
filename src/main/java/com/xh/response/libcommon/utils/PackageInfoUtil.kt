/*
 * Wraps PackageManager and battery queries and starts other apps by package name. Version getters
 * go through getPackageInfo, which logs and turns any lookup failure into null, and then
 * substitute "" or -1. Launching first tries an activity answering the action "<package>.launcher"
 * inside that package, and only if none resolves falls back to the package's standard launch
 * intent, provided isAppInstalled reports the app installed and enabled. The
 * launchIntentForPackage overloads funnel into the five-parameter one; getLaunchIntentForPackage
 * runs the same lookup but returns the intent instead of starting it.
 */
package com.xh.response.libcommon.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import com.xh.response.libcommon.extension.toast
import com.xh.xhcore.common.http.strategy.LogUtils

object PackageInfoUtil {

    private const val TAG = "PackageInfoUtil"

    /**
     * 获取指定包名的版本名称
     */
    @JvmStatic
    fun getVersionName(packageName: String, context: Context): String {
        val packageInfo = getPackageInfo(packageName, context)
        return packageInfo?.versionName ?: ""
    }

    /**
     *获取指定包名的版本号
     */
    @JvmStatic
    fun getVersionCode(packageName: String, context: Context): Long {
        // P and above read longVersionCode; older releases widen the int versionCode. -1 means the
        // package could not be read.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getPackageInfo(packageName, context)?.longVersionCode ?: -1L
        } else {
            getPackageInfo(packageName, context)?.versionCode?.toLong() ?: -1L
        }
    }

    /**
     * 私有方法，返回指定包名的包信息
     */
    @JvmStatic
    private fun getPackageInfo(packageName: String, context: Context): PackageInfo? {
        return try {
            // Any exception, including NameNotFoundException for a missing package, is caught
            // below and yields null.
            val packageInfo = context.packageManager.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS)
            //兼容区分低于9.0和高于9.0的情况
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                LogUtils.i(TAG, "获取包名：${packageName}的信息，versionCode：${packageInfo?.longVersionCode}，versionName：${packageInfo?.versionName}")
            } else {
                LogUtils.i(TAG, "获取包名：${packageName}的信息，versionCode：${packageInfo?.versionCode}，versionName：${packageInfo?.versionName}")
            }
            packageInfo
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 获取设备当前电量（0-100%）
     */
    @JvmStatic
    fun getCurrentElectricity(context: Context?): Int {
        // -1 signals a reading that could not be taken: null context, no sticky battery intent, or
        // a zero scale.
        if (context == null) return -1
        val batteryLevel: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val manager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            batteryLevel = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        } else {
            // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast just
            // returns its last intent without subscribing.
            val intent = ContextWrapper(context.applicationContext)
                .registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return -1
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            if (scale == 0) return -1
            // Integer percentage: level 37 on scale 50 gives 3700 / 50 = 74.
            batteryLevel = level * 100 / scale
        }

        return batteryLevel
    }

    /**
     * 判断指定包名的App是否已安装
     *
     * @return true：已安装 false：未安装
     */
    @JvmStatic
    fun isAppInstalled(context: Context, packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) return false
        return try {
            val info = context.packageManager.run {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Uninstalled packages are included in the lookup, but only an enabled
                    // ApplicationInfo counts as installed.
                    getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES)
                } else {
                    getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES)
                }
            }
            info?.enabled == true
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 通过包名启动指定App
     */
    @JvmStatic
    fun launchIntentForPackage(context: Context, packageName: String, bundle: Bundle? = null) {
        // With no errorAction, a failure shows the fixed message through the toast extension.
        launchIntentForPackage(context, packageName, bundle, null)
    }
    
    @JvmStatic
    fun getLaunchIntentForPackage(context: Context, packageName: String, bundle: Bundle? = null): Intent? {
        val packageManager: PackageManager = context.packageManager
        //通过action.launcher方式启动第三方应用
        var resolveIntent: Intent? = Intent("$packageName.launcher")
        // The custom-action intent is returned as is when it resolves; no flags are added here,
        // unlike the launchIntentForPackage path.
        resolveIntent!!.setPackage(packageName)
        var resolveInfoList = packageManager.queryIntentActivities(resolveIntent!!, 0)
        if (resolveInfoList.isNullOrEmpty()) {
            //当list为空时，如果应用已安装，则使用getLaunchIntentForPackage获取启动intent
            if (isAppInstalled(context, packageName)) {
                // Null here when the installed app has no launcher entry, so the method returns
                // null.
                resolveIntent = context.packageManager.getLaunchIntentForPackage(packageName)
            } else {
                //当list为空时，应用未安装，返回null
                resolveIntent = null
            }
        }
        resolveIntent?.let {
            // A null bundle is replaced by an empty one, so extras are always set on the returned
            // intent.
            it.putExtras(bundle ?: Bundle())
        }
        return resolveIntent
    }

    /**
     * 通过包名启动指定App
     *
     * @param errorAction 启动失败时回调
     */
    @JvmStatic
    fun launchIntentForPackage(context: Context, packageName: String, bundle: Bundle? = null, errorAction: (() -> Unit)?) {
        // Passes no intentBlock, so the intent is started as built.
        launchIntentForPackage(context, packageName, bundle, null, errorAction)
    }

    /**
     * 通过包名启动指定App
     *
     * @param errorAction 启动失败时回调
     * @param intentBlock 操作intent对象的回调
     */
    @JvmStatic
    fun launchIntentForPackage(
        context: Context, packageName: String,
        bundle: Bundle? = null,
        intentBlock: ((Intent) -> Unit)? = null,
        errorAction: (() -> Unit)?
    ) {
        val packageManager: PackageManager = context.packageManager
        //通过action.launcher方式启动第三方应用
        var resolveIntent: Intent? = Intent("$packageName.launcher")
        resolveIntent!!.setPackage(packageName)
        var resolveInfoList = packageManager.queryIntentActivities(resolveIntent!!, 0)
        if (!resolveInfoList.isNullOrEmpty()) {
            //当list不为空时，使用resolveIntent启动指定的APP
            try {
                resolveIntent!!.putExtras(bundle ?: Bundle())
                // NEW_TASK lets a non-Activity context start the activity, and
                // RESET_TASK_IF_NEEDED lets the system reset the target's task when it is brought
                // to the front.
                resolveIntent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                // intentBlock runs after extras and flags are applied, so it can change or
                // override them just before startActivity.
                if (intentBlock != null) {
                    intentBlock(resolveIntent!!)
                }
                context.startActivity(resolveIntent!!)
            } catch (e: Exception) {
                // A failure while preparing or starting the custom-action intent goes to
                // errorAction when given, otherwise to the toast.
                LogUtils.e(e)
                if (errorAction != null) {
                    errorAction.invoke()
                } else {
                    "应用未安装或启动失败".toast()
                }
            }
        } else {
            //当list为空时，如果应用已安装，则使用getLaunchIntentForPackage启动APP
            if (isAppInstalled(context, packageName)) {
                // Launch intent from the package's standard launcher entry; null when it has none.
                resolveIntent = context.packageManager.getLaunchIntentForPackage(packageName)
                // 当list为空时，应用已安装，
                // 如果存在getLaunchIntentForPackage启动APP方式时，使用该方式启动APP
                resolveIntent?.let {
                    it.putExtras(bundle ?: Bundle())
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                    if (intentBlock != null) {
                        intentBlock(it)
                    }
                    context.startActivity(it)
                }
                // Installed but without a launch intent: this falls through to errorAction or
                // the toast.
                if (resolveIntent != null) return
            }
            // Reached when the app is not installed or not enabled, or is installed without a
            // launch intent.
            if (errorAction != null) {
                errorAction.invoke()
            } else {
                "应用未安装或启动失败".toast()
            }
        }
    }
}
