/*
 * Gathers the device's control states from the MDM restriction policy proxy, a multi-user check
 * and the keyguard and safe-directory checks. It then uploads them only when they differ from the
 * last set that was saved after a successful report. Before anything is gathered, the check
 * returns early for the teacher client, for an MDM build older than the supported version, for an
 * unreachable MDM service and for an inactive device admin. The shared isReporting flag stops a
 * second upload from starting while one is in flight. The list is saved as history only when the
 * upload reports true, so a failed or skipped upload is tried again on the next check.
 */
package com.zalnerex.launcher.mdm.status

import android.content.Context
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.compat.crack.MultiUserChecker
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.utils.SafeCheckUtils
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.entity.DeviceStatus
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver

object DeviceControlManager {

    /**
     * True from the start of an upload until its stream ends, errors or is disposed.
     */
    private var isReporting = false

    fun checkDeviceControlStatus(context: Context) {
        if (ClientConfig.isTeacherClient()) {
            MyLog.i("[Lc]::MDM", "当前为教师端，不必检测...")
            return
        }
        val appShortcut = ApplicationManager.getAppShortcut(ClientConfig.getMdmPackageName())
        MyLog.i("[Lc]::MDM", "当前mdm版本: ${appShortcut.versionName}(${appShortcut.versionCode})")
        if (appShortcut.versionCode < ClientConfig.getMdmSupportCheckStatusVersion()) {
            // mdm的版本号不低于ClientConfig.getMdmSupportCheckStatusVersion()才支持状态检测
            return
        }
        // The check is skipped only when the service is not alive and the binder test also fails;
        // either one passing lets it continue.
        if (!PolicyManager.isMdmServiceAlive() && !PolicyManager.testBinderLink()) {
            MyLog.i("[Lc]::MDM", "当前mdm未连接，暂时跳过检测！")
            return
        }
        if (!PolicyManager.getDeviceManagerPolicyProxy().isAdminActivated) {
            MyLog.i("[Lc]::MDM", "当前mdm未激活")
            return
        }
        val deviceStatusList = ArrayList<DeviceStatus.Item>()
        val restrictionPolicyProxy = PolicyManager.getRestrictionPolicyProxy()
        deviceStatusList.add(DeviceStatus.Item("CONTROL_FIRMWARE_UPDATE", restrictionPolicyProxy.isFirmwareRecoveryAllowed()))
        deviceStatusList.add(DeviceStatus.Item("CONTROL_RESTORE_FACTORY", restrictionPolicyProxy.isFactoryResetAllowed))
        deviceStatusList.add(DeviceStatus.Item("CONTROL_USB_DEBUG", restrictionPolicyProxy.isUsbDebuggingEnabled))
        deviceStatusList.add(DeviceStatus.Item("CONTROL_USB_MTP", restrictionPolicyProxy.isMTPAvailable))
        deviceStatusList.add(DeviceStatus.Item("CONTROL_EXTERNAL_SDCARD_ENABLED", restrictionPolicyProxy.isExternalStorageEnable))
        deviceStatusList.add(DeviceStatus.Item("CONTROL_MULTI_USER_ALLOWED", restrictionPolicyProxy.multipleUsersAllowed()))

        val multiUserChecker = MultiUserChecker(context)
        multiUserChecker.detectMainUser()
        multiUserChecker.detectMultiUser()
        // The checker's error result is what gets reported as the presence of multiple users.
        deviceStatusList.add(DeviceStatus.Item("CONTROL_MULTI_USER_EXIST", multiUserChecker.result.isError))

        deviceStatusList.add(DeviceStatus.Item("CONTROL_KEYGUARD_SECURE", SafeCheckUtils.isKeyguardSecure()))
        // True when the safe directory is neither null nor empty.
        deviceStatusList.add(DeviceStatus.Item("CONTROL_SAFE_DIR", !SafeCheckUtils.getSafeDir().isNullOrEmpty()))

        // 获取上次上传的状态，做比较检测，如果状态有变化则执行上报逻辑，没有变化则直接跳过
        val historyDeviceStatus = ModelFactory.getMdmModel().loadHistoryDeviceStatus()
        // With no stored history there is nothing to compare against, so the current list is
        // always reported.
        if (historyDeviceStatus.isEmpty()){
            report(deviceStatusList)
            return
        }

        // Keys are mapped to their last saved status; if a key appears twice, the later entry
        // wins.
        val itemMap = HashMap<String, Int>()
        historyDeviceStatus.forEach {
            itemMap[it.key] = it.status
        }
        var isNeedReport = false
        for (item in deviceStatusList) {
            // A current key that is missing from history looks up null, which never equals a
            // status, so it triggers a report. For example, if CONTROL_SAFE_DIR was never saved,
            // isNeedReport becomes true. Keys that exist only in history are ignored.
            if (item.status != itemMap[item.key]) {
                isNeedReport = true
                break
            }
        }

        if (isNeedReport) {
            report(deviceStatusList)
        } else {
            MyLog.i("[Lc]::MDM", "当前状态和之前上报成功的状态相同，不必重新上报")
        }
    }

    private fun report(deviceStatusList: List<DeviceStatus.Item>) {
        if (isReporting) {
            MyLog.i("[Lc]::MDM", "设备管控状态正在上报中...")
            return
        }
        // Nothing is saved when the upload is skipped, so the unchanged history makes the next
        // check try again.
        if (!SessionData.isLogin()) {
            MyLog.i("[Lc]::MDM", "当前未登录暂不上报...")
            return
        }
        MyLog.i("[Lc]::MDM", "设备管控状态正在上报中...")
        // The flag is set before subscribing so that a check made during the upload returns at the
        // guard above.
        isReporting = true
        val mdmModel = ModelFactory.getMdmModel()
        mdmModel
            .uploadDeviceStatus(deviceStatusList)
            .map {
                // History is updated only on a true result, so later comparisons are always made
                // against the last accepted report.
                if (it) {
                    mdmModel.saveDeviceStatus(deviceStatusList)
                }
                MyLog.i("[Lc]::MDM", "设备管控状态上报完成: $it")
            }
            .doFinally {
                // doFinally clears the flag on completion, on error and on disposal alike, so a
                // failed upload cannot leave reporting blocked.
                isReporting = false
            }
            .subscribe(MyObserver())
    }
}
