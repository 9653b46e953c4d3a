/*
 * Manages the push SDK connection and a persisted client id. initialize checks the system
 * authority flag and the push permission, then builds a PushConfig from the cached push URL,
 * device number and session ids and hands it to PushApi; release closes the socket. The client id
 * lives in the private "push_data" preferences under "push_client_id".
 */
package com.zalnerex.launcher.message.push

import android.content.Context
import android.content.SharedPreferences

import com.xh.xhcore.common.base.XhBaseApplication
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.cache.UrlCache
import com.zalnerex.launcher.data.util.ProviderUtil
import com.zalnerex.launcher.data.util.regular.RegularProcessor
import com.zalnerex.message.sdk.PushApi
import com.zalnerex.message.sdk.PushConfig

object PushUtil {

    fun initialize(force: Boolean) {
        if (!SessionData.getSysAuthority().isPushMessageEnable) {
            MyLog.i("[Lc]::PushMsg", "当前版本消息推送不可用。")
            return
        }
        if (!Permission.checkPermission(Permission.PUSH_SDK)) {
            MyLog.i("[Lc]::PushMsg", "消息推送权限被关闭")
            return
        }
        // Without force, a client that is already connected is left alone; force reinitializes
        // even when connected.
        if (force || !PushApi.isConnected()) {
            // A null URL becomes an empty string before matching; the config is built only when
            // matchIp reports a match, and otherwise an error is logged and nothing connects.
            val pushUrl = UrlCache.pushUrl ?: ""

            val syncUrl = RegularProcessor.matchIp(pushUrl)
            if (syncUrl.isMatched) {
                // When the application gives no device id, the one stored with the user loaded
                // through ProviderUtil is used, and it stays empty if neither source has one.
                var deviceNum = XhApplication.getInstance().getDeviceId_2().orEmpty()
                if (deviceNum.isEmpty()) {
                    val user = ProviderUtil.loadUser(BaseApplication.instance)
                    deviceNum = user?.deviceNum ?: ""
                }
                val config = PushConfig(
                    BaseApplication.instance,
                    syncUrl.ipWithoutPort,
                    syncUrl.getPort(),
                    deviceNum,
                    "YOUR_PUSH_APP_KEY",
                    "YOUR_PUSH_APP_SECRET",
                    30000L,
                    SessionData.getUserId(),
                    SessionData.getSchoolId().toInt()
                )
                PushApi.initialize(config)
            } else {
                MyLog.e("[Lc]::PushMsg", "未消息推送，地址未正确配置")
            }
        }
    }

    fun release() {
        PushApi.closeSocket()
    }

    fun saveClientId(mClientId: String) {
        // apply() writes asynchronously, so the call returns before the value reaches disk.
        getSharedPreferences().edit().putString("push_client_id", mClientId).apply()
    }

    fun getClientId(): String? {
        // Returns an empty string rather than null when no id was ever saved.
        return getSharedPreferences().getString("push_client_id", "")
    }

    private fun getSharedPreferences(): SharedPreferences {
        return XhBaseApplication.mContext.getSharedPreferences(
            "push_data",
            Context.MODE_PRIVATE
        )
    }

    fun sendMessageRequest(message: String) {
    }
}
