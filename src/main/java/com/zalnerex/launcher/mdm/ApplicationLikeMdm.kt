/*
 * Hooks the MDM module into the launcher's application lifecycle. When the base context is
 * attached, it registers the MDM log class and the MDM policy backend. Later, on the main process
 * only, it listens for Knox license broadcasts and runs a device check on student clients. On
 * student 2C clients it also keeps the user MDM rules in step with the session's control type. It
 * supplies one debug action that checks device control status.
 */
package com.zalnerex.launcher.mdm

import android.content.Context
import android.content.IntentFilter
import android.view.View
import com.xh.xhcore.common.http.strategy.LogUtils
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.sdk.LicenseReceiver
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.compat.crack.DeviceChecker
import com.zalnerex.launcher.component.MdmLog
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.mdm.status.DeviceControlManager
import com.zalnerex.launcher.router.ApplicationLike
import kotlinx.coroutines.launch

class ApplicationLikeMdm : ApplicationLike() {
    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
        LogUtils.registerLogClass(MdmLog::class.java.name)
        // Registered in attachBaseContext so that it happens before onCreateOnMainProcess runs.
        PolicyManager.registerMdm()
    }

    override fun onCreateOnMainProcess() {
        MyLog.i("[Lc]::Debug", "初始化 MDM 模块")
        context.registerReceiver(LicenseReceiver(), IntentFilter().apply {
            addAction(LicenseReceiver.KNOX_LICENSE_ACTION)
        })

        if (ClientConfig.isStudentClient) {
            DeviceChecker.detectSafely(context)
        }

        if (ClientConfig.isStudentClient && ClientConfig.is2C()) {
            // Re-run the user MDM rules whenever the control type changes
            ThreadPlugins.myScope.launch {
                // Each value the control type flow emits triggers one rules run; runUserMdmRules
                // itself skips the work when the MDM service is not alive.
                SessionData.controlType.collect {
                    MyLog.d("[Lc]::MDM", "智通云锁定状态切换，重新执行MDM用户特权规则")
                    ModelFactory.getMdmModel().runUserMdmRules()
                }
            }
        }
    }

    override fun getDebug(): MutableList<Pair<String, (View) -> Unit>>? {
        // Each pair is a debug label and the click action for it; the clicked view passed to the
        // action is not used here.
        return mutableListOf<Pair<String, (View) -> Unit>>().also {
            it.add("检测设备管控状态" to {
                DeviceControlManager.checkDeviceControlStatus(context)
            })
        }
    }
}
