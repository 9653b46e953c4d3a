/*
 * Enables or disables activity components through
 * ApplicationPolicyProxy.setApplicationComponentState. A fixed package-to-activity map is switched
 * as a group on supported devices, while custom black and white lists are stored and applied as
 * soon as they are set. getAllConfigComponentNameList merges the device configuration's forbidden
 * names, interface-level firewall rosters and the locally kept list into one set.
 * saveComponentNameToKeepData maintains that kept list per user and re-enables names a previous
 * user kept that the new roster drops.
 */
package com.zalnerex.launcher.manager

import android.content.ComponentName
import android.os.Build
import android.text.TextUtils
import com.xh.xhcore.common.http.archi.MD5Util
import com.zalnerex.launcher.common.constants.anno.FirewallType
import com.zalnerex.launcher.common.data.entity.FirewallRoster
import com.zalnerex.launcher.common.device.DeviceSupportCompat
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.sdk.proxy.ApplicationPolicyProxy
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.KeepConfigComponentNameList

object ApplicationComponentNameListManager {
    /**
     * 华为管家需要禁用的应用与界面关系
     */
    private val huaWeiHemAppCompMap = HashMap<String, HashSet<String>>()
    /**
     * Keys are package names and values are activity class names in that package. The map is
     * filled on first access and reused afterwards, with no synchronization.
     */
    private fun getHuaWeiHemAppCompMap() = huaWeiHemAppCompMap.apply {
        if (isEmpty()) {
            val compName1 = HashSet<String>()
            compName1.add("com.huawei.hms.fwksdk.stub.HmsSettingActivity.Alias")
            compName1.add("com.huawei.hms.runtimekit.stub.HMSKitStandardC3NEStubActivity1")
            compName1.add("com.huawei.hms.runtimekit.stub.HMSKitStandardC1NENRStubActivity1")
            compName1.add("com.huawei.hms.core.oobe.UpdateSettingActivity")
            compName1.add("com.huawei.hms.runtimekit.stub.HMSKitStandardC1NEStubActivity1")
            put("com.huawei.hwid", compName1)
            val compName2 = HashSet<String>()
            compName2.add("com.android.settings.HWSettings")
            compName2.add("com.android.settings.deviceinfo.UsbConnModeChooserActivity")
            // The \$ escapes Kotlin's string template, so the stored class name contains a literal
            // $ for the nested activity class.
            compName2.add("com.android.settings.Settings\$SoundSettingsActivity")
            compName2.add("com.android.settings.Settings\$DevelopmentSettingsActivity")
            compName2.add("com.android.settings.applications.InstalledAppDetails")
            compName2.add("com.android.settings.Settings\$ManageApplicationsActivity")
            compName2.add("com.android.settings.ManageApplications")
            compName2.add("com.android.settings.bluetooth.DevicePickerActivity")
            put("com.android.settings", compName2)
            val compName3 = HashSet<String>()
            compName3.add("com.huawei.android.hwouc.ui.activities.HwSettingsActivity")
            compName3.add("com.huawei.hwouc.mvp.activity.UpdateHelperActivity")
            put("com.huawei.android.hwouc", compName3)
            val compName4 = HashSet<String>()
            compName4.add("com.huawei.keyguard.magazine.settings.MagazineUnlockPicMgrActivity")
            compName4.add("com.huawei.keyguard.magazine.settings.MagazineExtraServiceActivity")
            compName4.add("com.huawei.keyguard.magazine.settings.AboutMagazineActivity")
            compName4.add("com.huawei.phoneservice.feedback.ui.ProblemSuggestActivity")
            put("com.huawei.magazine", compName4)
        }
    }

    /**
     * The proxy is fetched once, on first use.
     */
    private val applicationPolicy: ApplicationPolicyProxy by lazy { PolicyManager.getApplicationPolicyProxy() }


    /**
     * 设置华为管家组件禁用状态
     */
    fun setHuaweiHemSystemComponentState(enable: Boolean) {
        // On devices that fail this check nothing changes, whatever enable is.
        if (!DeviceSupportCompat.isHuaWeiHEMSupportDevice()) {
            return
        }
        // All 19 listed activities (5 + 8 + 2 + 4) get the same state. true enables them and false
        // disables them.
        getHuaWeiHemAppCompMap()
            .forEach { appInfo ->
                appInfo.value.forEach { activity ->
                    applicationPolicy.setApplicationComponentState(
                        ComponentName(appInfo.key, activity),
                        enable
                    )
                }
            }
    }

    /**
     * 获取需要禁用的系统界面组件列表
     */
    fun getMdmForbiddenComponentNames(): List<ComponentName> {
        return DeviceSupportCompat.getDeviceConfiguration().forbiddenComponentNames
    }

    /**
     * 自定义名单-黑名单
     */
    private val blackComponentNameList = HashSet<ComponentName>()

    /**
     * 自定义名单-白名单
     */
    private val whiteComponentNameList = HashSet<ComponentName>()

    /**
     * 设置自定义名单-黑名单
     */
    fun setCustomConfigBlackComponentNameList(blackList: Set<ComponentName>) {
        MyLog.printList("[Lc]::Firewall", "禁用应用界面级系统界面规则：(${blackList.size})", blackList)
        // The stored set is replaced, but entries dropped from the previous list are not
        // re-enabled here. Only the names in blackList are disabled.
        blackComponentNameList.clear()
        blackList.forEach {
            blackComponentNameList.add(it)
            applicationPolicy.setApplicationComponentState(it, false)
        }
    }

    /**
     * 设置自定义名单-白名单
     */
    fun setCustomConfigWhiteComponentNameList(whiteList: Set<ComponentName>) {
        MyLog.printList(
            "[Lc]::Firewall",
            "启用，不禁用应用界面级系统界面规则：(${whiteList.size})",
            whiteList
        )
        // As with the black list, earlier entries missing from whiteList keep whatever state they
        // had.
        whiteComponentNameList.clear()
        whiteList.forEach {
            whiteComponentNameList.add(it)
            applicationPolicy.setApplicationComponentState(it, true)
        }
    }

    fun getAllConfigComponentNameList(): HashSet<ComponentName> {
        // A HashSet merges the three sources, and ComponentName equality compares package and
        // class, so a name both forbidden by the device configuration and kept locally appears
        // once. The custom black and white lists are not part of this union.
        val componentNameList = HashSet<ComponentName>()
        componentNameList.addAll(getMdmForbiddenComponentNames())

        val rosterList = ModelFactory.getFirewallModel().getAppInterfaceLevelFirewallRoster()
        rosterList.forEach {
            // Only interface-level roster entries count, and entries with a blank package or class
            // are skipped by addComponentName.
            if (it.firewallType == FirewallType.AppInterfaceLevel.type) {
                addComponentNameToList(componentNameList, it.packageName, it.classUrl)
            }
        }
        KeepConfigComponentNameList.getComponentNameList()?.let { cache ->
            componentNameList.addAll(cache)
        }
        return componentNameList
    }

    /**
     * 比对删除对应的名单元素
     */
    private fun deleteComponentNameByList(
        componentNameList: HashSet<ComponentName>,
        pkgName: String,
        classUrl: String?
    ) {
        // removeIf needs API 24. Older devices use the explicit iterator, which removes the same
        // entries: those whose package and class both match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            componentNameList.removeIf {
                TextUtils.equals(it.packageName, pkgName) &&
                        TextUtils.equals(it.className, classUrl)
            }
        } else {
            val iterator = componentNameList.iterator()
            while (iterator.hasNext()) {
                val value = iterator.next()
                if (TextUtils.equals(value.packageName, pkgName) &&
                    TextUtils.equals(value.className, classUrl)
                ) { //删除
                    iterator.remove()
                }
            }
        }
    }

    /**
     * 添加名单元素
     */
    private fun addComponentNameToList(
        componentNameList: HashSet<ComponentName>,
        pkgName: String?,
        classUrl: String?
    ) {
        // Nothing is added when either part is null or blank.
        val componentName = addComponentName(pkgName, classUrl)
        componentName?.let {
            componentNameList.add(it)
        }
    }

    /**
     * 生成名单元素
     */
    private fun addComponentName(pkgName: String?, classUrl: String?): ComponentName? {
        // isNullOrBlank rejects whitespace too, so ("pkg", " ") yields null, the same as ("pkg",
        // null).
        if (!pkgName.isNullOrBlank() && !classUrl.isNullOrBlank()) {
            return ComponentName(pkgName, classUrl)
        }
        return null
    }

    /**
     * 存储策略中保留的系统界面规则，到本地并生效
     */
    fun saveComponentNameToKeepData(rosterList: List<FirewallRoster>?) {
        // A null roster leaves list null. Every loop below then skips it, and the saved set equals
        // the old one.
        val list = rosterList?.filter {
            it.firewallType == FirewallType.AppInterfaceLevel.type
        }
        val currentUserId = SessionData.getUserId()
        val oldUserId = KeepConfigComponentNameList.getCurrentUserId()
        val oldComponentNameList = KeepConfigComponentNameList.getComponentNameList()
        //退出用户登录，默认启用自定义系统界面规则名单
        if (oldUserId != 0L && oldUserId != currentUserId) {
            // Keys are MD5 digests of the "package/class" string from flattenToString, so two
            // names match exactly when their flattened forms match.
            val keepComponentNameList = LinkedHashMap<String, ComponentName>()
            list?.forEach { item ->
                addComponentName(item.packageName, item.classUrl)?.let { name ->
                    val componentNameMd5 = MD5Util.encode(name.flattenToString())
                    keepComponentNameList[componentNameMd5] = name
                }
            }
            if (!oldComponentNameList.isNullOrEmpty()) {
                val enableComponentNameList = HashSet<ComponentName>()
                // Any exception stops the scan early, but names already collected are still
                // re-enabled below.
                runCatching {
                    val iterator = oldComponentNameList!!.iterator()
                    while (iterator.hasNext()) {
                        val name = iterator.next()
                        val nameMd5 = MD5Util.encode(name.flattenToString())
                        if (!keepComponentNameList.containsKey(nameMd5)) {
                            enableComponentNameList.add(name)
                            // Removing the name from oldComponentNameList keeps it out of the set
                            // saved below. Example: old {A, B} and new roster {B} gives A
                            // re-enabled and {B} saved.
                            iterator.remove()
                        }
                    }
                }
                enableComponentNameList.forEach {
                    PolicyManager.getApplicationPolicyProxy()
                        .setApplicationComponentState(it, true)
                }
            }
        }

        //启用规则，添加名单到本地数据中
        val componentNameList = HashSet<ComponentName>()
        // For the same user, old names stay and the roster's names are added. Nothing is removed,
        // so the kept set only grows.
        oldComponentNameList?.let {
            componentNameList.addAll(it)
        }
        //新用户覆盖保留新的策略数据
        list?.forEach {
            addComponentNameToList(componentNameList, it.packageName, it.classUrl)
        }
        // Storing the current id lets the next call detect a change of user.
        KeepConfigComponentNameList.saveCurrentUserId(currentUserId)
        KeepConfigComponentNameList.saveComponentNameList(componentNameList)
    }

}
