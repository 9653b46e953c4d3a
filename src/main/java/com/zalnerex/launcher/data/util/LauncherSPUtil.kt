package com.zalnerex.launcher.data.util

import android.content.Context
import com.zalnerex.launcher.common.base.BaseApplication
import com.zaze.utils.SharedPrefUtil

/**
 * The launcher's own SharedPreferences ("launcher_sp") and the typed entries it keeps there.
 */
object LauncherSPUtil {
    private const val KEY_REGISTER = "device_register"
    private const val KEY_CLIENT_ID = "push_client_id"
    private const val KEY_CHECK_UPDATE_TIME = "check_update_time"
    private const val KEY_CHECK_AUTO_LOG_UPLOAD_TIME = "check_auto_log_upload_time"
    private const val KEY_LATELY_USE_DATE = "lately_use_date"
    private const val KEY_STATISTICS_LOG_UPLOAD_TIME = "statistics_log_upload_time"
    private const val KEY_STATISTICS_APP_FILE_COUNT_TIME = "statistics_app_file_count_time"
    private const val KEY_CHECK_FLOAT_WINDOW_PERMISSION = "check_float_window_permission"
    private const val KEY_NEW_APP_PREFIX = "new_app_"

    private val sp: SharedPrefUtil by lazy {
        SharedPrefUtil.newInstance(BaseApplication.getInstance(), "launcher_sp")
    }

    @JvmStatic
    operator fun <T> get(key: String, defaultValue: T): T = sp[key, defaultValue]

    @JvmStatic
    fun put(key: String, value: Any?) {
        sp.apply(key, value)
    }

    @JvmStatic
    fun contains(key: String): Boolean = sp.contains(key)

    @JvmStatic
    fun isRegister(): Boolean = get(KEY_REGISTER, false)

    @JvmStatic
    fun toRegister() = put(KEY_REGISTER, true)

    @JvmStatic
    fun updateClientId(clientId: String?) = put(KEY_CLIENT_ID, clientId)

    @JvmStatic
    fun getCheckUpdateTime(): Long = get(KEY_CHECK_UPDATE_TIME, 0L)

    @JvmStatic
    fun setCheckUpdateTime() = put(KEY_CHECK_UPDATE_TIME, System.currentTimeMillis())

    @JvmStatic
    fun getCheckAutoLogUploadTime(): Long = get(KEY_CHECK_AUTO_LOG_UPLOAD_TIME, 0L)

    @JvmStatic
    fun getLatelyUseDate(): Long = get(KEY_LATELY_USE_DATE, 0L)

    @JvmStatic
    fun setLatelyUseDate(time: Long) = put(KEY_LATELY_USE_DATE, time)

    @JvmStatic
    fun getStatisticsLogUploadTime(): Long = get(KEY_STATISTICS_LOG_UPLOAD_TIME, 0L)

    @JvmStatic
    fun setStatisticsLogUploadTime(time: Long) = put(KEY_STATISTICS_LOG_UPLOAD_TIME, time)

    @JvmStatic
    fun getStatisticsAppFileCountTime(): Long = get(KEY_STATISTICS_APP_FILE_COUNT_TIME, 0L)

    @JvmStatic
    fun setStatisticsAppFileCountTime(time: Long) = put(KEY_STATISTICS_APP_FILE_COUNT_TIME, time)

    @JvmStatic
    fun isCheckFloatWindowPermissionState(): Boolean = get(KEY_CHECK_FLOAT_WINDOW_PERMISSION, false)

    @JvmStatic
    fun putCheckFloatWindowPermissionState(check: Boolean) = put(KEY_CHECK_FLOAT_WINDOW_PERMISSION, check)

    /** Marks an app as new (shows "New") or not. */
    @JvmStatic
    fun updateNewAppStatus(packageName: String?, isNew: Boolean) = put(KEY_NEW_APP_PREFIX + packageName, isNew)
}
