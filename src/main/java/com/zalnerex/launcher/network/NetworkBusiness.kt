/*
 * Reacts to a new network state. refreshWifi first records the state. Only when the network is
 * enabled does it go on to the proxy check and the box check. Only for a logged-in session does it
 * then reset poll errors, restart push and control, and post WifiConnectedEvent.
 * tipAndClearHttpProxy can also be called on its own.
 */
package com.zalnerex.launcher.network

import android.os.Build
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.launcher.common.event.EventObject
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.network.NetworkType
import com.zalnerex.launcher.common.poll.PollInterfaceManager
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.common.widget.dialog.DialogProvider
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.box.BoxManager
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.NetworkUtil
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import org.greenrobot.eventbus.EventBus

/**
 * 处理网络状态变化后的特殊业务
 **/
object NetworkBusiness {
    /**
     * The state is stored before the early return, so a disabled network is still recorded but
     * skips every later step.
     */
    fun refreshWifi(networkType: NetworkType) {
        NetworkUtil.updateNetworkType(networkType, true)
        if (!networkType.isEnable) {
            return
        }
        tipAndClearHttpProxy()
        BoxManager.checkBox()
        // The proxy and box checks run even without a login; only the account-bound steps below
        // need one.
        if (!SessionData.isLogin()) {
            return
        }
        // 客户端连接可用wifi, 重置错误接口信息
        PollInterfaceManager.resetErrorInfos()
        ModelFactory.getMessageModel().initializePushMessage(true)
        ModelFactory.getControlModel().startControlMode()
        EventBus.getDefault().post(EventObject.WifiConnectedEvent)
    }

    // 提示存在网络代理, 并重置网络配置
    fun tipAndClearHttpProxy() {
        // The check applies only to the student client, without HTTP_PROXY_ENABLE permission, on
        // the two listed Build.MODEL values; on any other device nothing is scheduled.
        if (ClientConfig.isStudentClient && !Permission.checkPermission(Permission.HTTP_PROXY_ENABLE) &&
            (Build.MODEL == "SM-P615C" || Build.MODEL == "SM-P620")) {
            // The work is posted to the UI thread with a 1000 ms delay, so the system properties
            // are read then, not when this method is called.
            ThreadPlugins.runInUIThread({
                val proxyHost = System.getProperty("http.proxyHost")
                val proxyPort = System.getProperty("http.proxyPort")
                // It stops only when both host and port are empty or unset; a host with no port
                // still leads to a reset.
                if (proxyHost.isNullOrEmpty() && proxyPort.isNullOrEmpty()) {
                    return@runInUIThread
                }
                MyLog.i("[Lc]::Wifi", "检测到存在网络代理($proxyHost:$proxyPort)")
                // The dialog appears only when resetNetworkSetting returns true, and it is built
                // as an application overlay on the application instance.
                if (PolicyManager.getWifiPolicyProxy().resetNetworkSetting()) {
                    DialogProvider.Builder().message("检测到存在网络代理, 已重置网络配置")
                        .positive { }
                        .cancelable(true)
                        .applicationOverlay(true)
                        .buildCustomDialog(BaseApplication.instance).show()
                }
            }, 1000L)
        }
    }
}
