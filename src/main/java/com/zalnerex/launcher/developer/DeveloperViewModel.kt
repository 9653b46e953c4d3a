/*
 * Builds the list of developer actions for a launcher debug screen and publishes it through
 * dataList for the UI to render. load fills the private list from the factory methods in a fixed
 * order, tagging each entry through add, then pushes it to LiveData. Each DebugBean holds a label
 * and a lambda that runs only when the entry is triggered. The one-click restore lambda undoes
 * device policies through PolicyManager proxies. Other entries uninstall the app or start a
 * factory reset, and navigation or activation requests go out as one-shot events to the observer.
 */
package com.zalnerex.launcher.developer

import android.app.Application
import android.view.KeyEvent
import androidx.lifecycle.MutableLiveData
import com.xh.xhcore.common.http.archi.MD5Util
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.common.device.DeviceManager
import com.zalnerex.launcher.common.device.DeviceSupportCompat
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.sdk.proxy.ApplicationPolicyProxy
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.common.sdk.proxy.RestrictionPolicyProxy
import com.zalnerex.launcher.common.sdk.proxy.SettingPolicyProxy
import com.zalnerex.launcher.common.sdk.proxy.SettingsTopLevelMenu
import com.zalnerex.launcher.common.widget.dialog.DialogProvider
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.ext.action
import com.zalnerex.launcher.data.util.ext.SingleLiveEvent
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.debug.DebugBean
import com.zalnerex.launcher.manager.ApplicationComponentNameListManager
import com.zalnerex.mdm.config.StatusBarButton
import com.zaze.utils.AppUtil
import com.zaze.utils.FileUtil
import com.zaze.utils.ZCommand

class DeveloperViewModel(application: Application) : AbsAndroidViewModel(application) {
    /**
     * Backing list for dataList, filled only through add; load clears it first, so calling load
     * again rebuilds the entries rather than appending duplicates.
     */
    private val list: MutableList<DebugBean> = ArrayList()

    val dataList = MutableLiveData<List<DebugBean>>()
    /**
     * One-shot event fired by wipe when device admin is not active, so the observer can ask for
     * activation instead of resetting.
     */
    val activite = SingleLiveEvent<List<DebugBean>>()
    val skipToMdm = SingleLiveEvent<Unit>()

    /**
     * Entries appear in the order added here: restore first as TYPE_DEFAULT, then uninstall and
     * the MDM jump as TYPE_DELETE; wipe is defined but not added by this method.
     */
    fun load() {
        list.clear()
        add(resetAll(), TYPE_DEFAULT)
        add(deleteLauncher(), TYPE_DELETE)
        add(skipToMdm(), TYPE_DELETE)
        set(
            dataList,
            list
        )
    }

    private fun skipToMdm(): DebugBean {
        return DebugBean("跳转MDM解锁页") {
            action(skipToMdm)
        }
    }

    /**
     * Building the bean runs nothing; the lambda runs on trigger, deletes the download and backup
     * directories first, then lifts restrictions step by step, logging each proxy call's returned
     * value.
     */
    fun resetAll(): DebugBean {
        return DebugBean("一键还原") {
            MyLog.e(TAG, "执行一键还原")
            FileUtil.deleteFile(FilePath.DOWNLOAD_DIR)
            FileUtil.deleteFile(FilePath.BAK_LAUNCHER_PATH)

            val restrictionPolicyProxy: RestrictionPolicyProxy =
                PolicyManager.restrictionPolicyProxy
            val applicationPolicyProxy: ApplicationPolicyProxy =
                PolicyManager.applicationPolicyProxy
            val settingPolicyProxy: SettingPolicyProxy = PolicyManager.settingPolicyProxy

            MyLog.i(TAG, "清除应用防火墙规则 : " + PolicyManager.firewallPolicyProxy.cleanAppRules())
            MyLog.i(TAG, "清除域名防火墙规则 : " + PolicyManager.firewallPolicyProxy.cleanDomainRules())
            MyLog.i(TAG, "关闭防火墙 : " + PolicyManager.firewallPolicyProxy.setIptablesOption(false))
            MyLog.i(TAG, "开启刷机 ： " + restrictionPolicyProxy.allowFirmwareRecovery(true))
            MyLog.i(TAG, "开启双清 ： " + restrictionPolicyProxy.allowFactoryReset(true))
            MyLog.i(TAG, "开启安全模式 ： " + restrictionPolicyProxy.allowSafeMode(true))
            MyLog.i(TAG, "开启OTA推送升级 ： " + restrictionPolicyProxy.allowOTAUpgrade(true))
            MyLog.i(TAG, "允许使用sd卡 ： " + restrictionPolicyProxy.setSdCardState(true))
            MyLog.i(TAG, "usb MTP可用 ： " + restrictionPolicyProxy.setMTPEnabled(true))
            // The always-running removal for this one package runs only when the HRA support check
            // passes, and its result is not logged.
            if (DeviceSupportCompat.isHraSupport()) {
                PolicyManager.applicationPolicyProxy
                    .removeAppAlwaysRunningList(
                        listOf(
                            "com.xh.zhitongyunstu"
                        )
                    )
            }
            MyLog.i(TAG, "usb 调试可用 ： " + restrictionPolicyProxy.setUsbDebuggingEnabled(true))
            MyLog.i(TAG, "清除锁屏 ： " + PolicyManager.devicePolicyProxy.removeLockScreen())
            MyLog.i(TAG, "开启截屏 ： " + restrictionPolicyProxy.setScreenCapture(true))
            MyLog.i(TAG, "启用设置 ： " + settingPolicyProxy.setSettingEnabled())
            MyLog.i(TAG, "启用切换应用按钮 ： " + restrictionPolicyProxy.allowHardwareKey(KeyEvent.KEYCODE_APP_SWITCH, true))
            MyLog.i(TAG, "显示设置隐藏项 ： " + settingPolicyProxy.setSettingsHiddenState(false))
            val buttons = StatusBarButton.statusBarButton.map { it.key to true }.toMap(HashMap())

            MyLog.i(TAG, "显示状态栏按钮: ${settingPolicyProxy.setStatusBarButtonState(buttons)}")
            MyLog.i(TAG, "显示下拉菜单隐藏项: ${settingPolicyProxy.setDropMenuHiddenState(false)}")
            MyLog.i(TAG, "允许显示开发者模式: ${settingPolicyProxy.setDevelopHiddenState(false)}")
            MyLog.i(TAG, "清空通知栏名单: ${applicationPolicyProxy.clearPackagesFromNotificationList()}")

            // setApplicationUninstallationEnabled is called without keeping a result, so the two
            // logs below print fixed text and say nothing about success.
            val packageName = BaseApplication.getInstance().packageName
            applicationPolicyProxy.setApplicationUninstallationEnabled(packageName)
            MyLog.i(TAG, "恢复平台为可卸载 ： kotlin.Unit")

            applicationPolicyProxy.setApplicationUninstallationEnabled(ClientConfig.launcherShell)
            MyLog.i(TAG, "恢复大厅为可卸载 ： kotlin.Unit")
            MyLog.i(
                TAG,
                "移除默认桌面 ： " + applicationPolicyProxy.removeDefaultLauncher(
                    ClientConfig.mdmPackageName,
                    "com.zalnerex.launcher.MainActivity"
                )
            )

            // setDefaultHome runs only on devices where the HEM-support check fails; devices that
            // pass it rely on the removeDefaultLauncher call above.
            if (!DeviceSupportCompat.isHuaWeiHEMSupportDevice()) {
                MyLog.i(
                    TAG,
                    "移除默认桌面[New] ： " + applicationPolicyProxy.setDefaultHome(
                        "com.sec.android.app.launcher",
                        ""
                    )
                )
            }

            MyLog.i(TAG, "设置界面顶级菜单：" + settingPolicyProxy.controlSettingsTopLevelMenu(SettingsTopLevelMenu.enableAllKeys))
            MyLog.i(TAG, "允许修改桌面：" + applicationPolicyProxy.controlChangeHome(true))
            if (DeviceSupportCompat.isHuaWeiSupportDevice()) {
                MyLog.i(
                    TAG,
                    "启用华为桌面：" + applicationPolicyProxy.setEnableApplication(
                        "com.huawei.android.launcher"
                    )
                )
                MyLog.i(
                    TAG,
                    "启用华为文档管理器：" + applicationPolicyProxy.setEnableApplication("com.android.documentsui")
                )
                MyLog.i(
                    TAG,
                    "启用华为浏览器：" + applicationPolicyProxy.setEnableApplication("com.android.browser")
                )
                applicationPolicyProxy.setApplicationUninstallationEnabled("com.zalnerex.settings")
                MyLog.i(TAG, "学海设置APP允许卸载：kotlin.Unit")
            }

            // The HEM branch re-enables system components and clears the whole always-running
            // list; the removal call is skipped when the list is null or empty. Other devices
            // instead re-enable one MTP package.
            if (DeviceSupportCompat.isHuaWeiHEMSupportDevice()) {
                ApplicationComponentNameListManager.setHuaweiHemSystemComponentState(true)

                val alwaysList = applicationPolicyProxy.getAppAlwaysRunningList()
                if (!alwaysList.isNullOrEmpty()) {
                    applicationPolicyProxy.removeAppAlwaysRunningList(alwaysList)
                }

                MyLog.i(TAG, "启用文件分享功能：" + PolicyManager.restrictionPolicyProxy.setFileShareDisabled(false))
                MyLog.i(TAG, "启用随机mac地址功能：" + PolicyManager.wifiPolicyProxy.setRandomMacDisabled(false))
            } else {
                MyLog.i(TAG, "启用三星MTP： " + PolicyManager.applicationPolicyProxy.setEnableApplication("com.samsung.android.MtpApplication"))
            }
            MyLog.i(
                TAG,
                "启用谷歌实时字幕： ${PolicyManager.applicationPolicyProxy.setEnableApplication(
                    "com.google.android.as"
                )}"
            )
            MyLog.i(
                TAG,
                "允许修改时间： ${PolicyManager.dateTimePolicyProxy.setDateTimeChangeEnabled(
                    true
                )}"
            )
            MyLog.i(TAG, "启用显示锁屏界面功能: ${restrictionPolicyProxy.setLockScreenItems(true)}")


            MyLog.i(TAG, "启用每日看板功能: ${restrictionPolicyProxy.setKanbanEnabled(true)}")

            // 启用连按两次关机键打开相机
            MyLog.i(TAG, "启用连按两次关机键打开相机: ${restrictionPolicyProxy.setCameraShortcutEnabled(true)}")

            // 长按关机键默认为bixby
            MyLog.i(TAG, "长按关机键默认为bixby: ${restrictionPolicyProxy.setBixbyShortcutEnabled(true)}")

            // 启用底部导航栏输入法切换按钮
            MyLog.i(TAG, "启用底部导航栏输入法切换按钮: ${restrictionPolicyProxy.setSwitchInputMethodEnabled(true)}")

            // 恢复导航栏上的推荐应用/窗口
            MyLog.i(TAG, "启用导航栏上的推荐应用/窗口: ${restrictionPolicyProxy.setTaskBarEnabled(true)}")

            // 重置本地保存的激活状态
            MyLog.i(TAG, "重置本地保存的激活状态: ${PolicyManager.licensePolicyProxy.resetLocalActivateState()}")


            // Re-enables every component from the configured list, mirroring whatever that manager
            // lists for disabling elsewhere.
            ApplicationComponentNameListManager.getAllConfigComponentNameList().forEach {
                applicationPolicyProxy.setApplicationComponentState(it, true)
            }

            // 重新启用黑名单中被禁用的应用
            ModelFactory.getMdmModel().getAppBlackList().map {
                // Each blacklisted package is logged and re-enabled one by one; the map body runs
                // only after subscribe() below starts the stream, so restore work continues after
                // the lambda returns.
                it.forEach { pkg ->
                    MyLog.i(TAG, "恢复应用 ： $pkg")
                    applicationPolicyProxy.setEnableApplication(pkg)
                }
            }.subscribe()
        }
    }


    /**
     * platformName is read when the bean is built, not when it is tapped, so the label and log
     * keep that value. The label warns that restore should run first.
     */
    fun deleteLauncher(): DebugBean {
        val platformName = ClientConfig.getLauncherShowName()
        return DebugBean("删除${platformName}(请先还原, 再删除!!)") {
            MyLog.e(TAG, "执行删除${platformName}")
            val packageName = BaseApplication.getInstance().packageName
            // With root the uninstall is silent via AppUtil.unInstallApkSilent; otherwise
            // AppUtil.unInstall is passed the XhApplication instance together with this app's
            // package name.
            if (ZCommand.isRoot()) {
                AppUtil.unInstallApkSilent(packageName)
            } else {
                AppUtil.unInstall(
                    XhApplication.getInstance(),
                    packageName
                )
            }
        }
    }

    /**
     * Token hashed with MD5Util.encode for resetFactory in wipe; when it is null, an empty string
     * is hashed instead.
     */
    var mToken: String? = null
    /**
     * When device admin is active, a confirm dialog is set on tipDialog and nothing resets until
     * the positive button is pressed; otherwise activite fires with no payload.
     */
    fun wipe(): DebugBean {
        return DebugBean("双清") {
            if (DeviceManager.isAdminActive()) {
                set(
                    tipDialog,
                    DialogProvider.Builder()
                        .message("是否双清")
                        .negative()
                        .positive {
                            // Factory reset is allowed before resetFactory is called, so the reset
                            // is requested after any restriction set earlier has been lifted.
                            MyLog.i(
                                TAG,
                                "开启双清 ： " + PolicyManager.restrictionPolicyProxy.allowFactoryReset(
                                    true
                                )
                            )
                            PolicyManager.devicePolicyProxy.resetFactory(MD5Util.encode(mToken ?: ""))
                        })
            } else {
                action(
                    activite
                )
            }
        }
    }

    /**
     * Sets the type on the bean before adding it, so each entry carries its tag when dataList is
     * published.
     */
    private fun add(debugBean: DebugBean, type: Int) {
        debugBean.type = type
        list.add(debugBean)
    }

    companion object {
        /**
         * Shared log tag for every MyLog call in this view model.
         */
        private const val TAG = "[Lc]::MDM"
        /**
         * Type values stored on each DebugBean by add: 0 for the restore entry and 1 for the
         * delete-style entries.
         */
        private const val TYPE_DEFAULT = 0
        private const val TYPE_DELETE = 1
    }
}
