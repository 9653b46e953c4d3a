/*
 * Builds the app-level allow and block package sets, the per-component allow and block sets, and
 * the domain block set for the firewall. Callers pass in mutable sets that loadFirewallRoster and
 * loadDomainRules fill in place. The order is fixed: built-in defaults, then the client-type
 * loader, then the device-type loader, then fixed entries and stored configuration. Both loaders
 * are picked once, from session and device checks, when the object is first used, and they stay
 * the same afterwards. Later steps overwrite earlier ones, so the step order decides which list a
 * package ends up in.
 */
package com.zalnerex.launcher.component.firewall.loader

import android.content.ComponentName
import android.os.Build
import android.text.TextUtils

import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.constants.Network
import com.zalnerex.launcher.common.constants.anno.FirewallType
import com.zalnerex.launcher.common.data.entity.FirewallRoster
import com.zalnerex.launcher.common.device.DeviceSupportCompat
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.firewall.loader.client.StudentLoader
import com.zalnerex.launcher.component.firewall.loader.client.TeacherLoader
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.regular.RegularProcessor
import com.zalnerex.launcher.mdm.R

/**
 * 加载防火墙名单
 * 1.默认加载该产品使用的域名名单,应用名单中的预置应用名单
 * 2.根据客户端类型加载防火墙名单(学生端和教师端处理逻辑不同)
 * 3.根据设备类型加载防火墙的名单
 * 4.固定防火墙名单,如:预置应用,系统设置等
 * 5.组合防火墙名单,结合之前处理过的名单生成最终需要的防火墙名单
 */
object FirewallLoader {

    //加载客户端类型名单
    private val clientTypeLoader: BaseLoader =
        if (SessionData.isStudentLauncher()) StudentLoader() else TeacherLoader()

    //加载设备类型名单
    private val deviceLoader: BaseLoader =
        if (!DeviceSupportCompat.isSDKSupport())
            /**
             * Without SDK support, no device-specific changes are made.
             */
            DefaultLoader()
        else {
            // The first matching check wins, so a device that passes more than one check gets the
            // earlier loader.
            when {
                DeviceSupportCompat.isSamSungSupportDevice() -> SamsungLoader()     // Samsung
                DeviceSupportCompat.isSamSungV3SupportDevice() -> SamsungV3Loader() // Samsung V3
                DeviceSupportCompat.isLenovoSupportDevice() -> LenovoLoader()       // Lenovo
                DeviceSupportCompat.isHuaWeiSupportDevice() -> HuaWeiLoader()       // HuaWei
                DeviceSupportCompat.isHuaWeiHEMSupportDevice() -> HuaWeiHemLoader() // HuaWei HEM
                else -> DefaultLoader()
            }
        }

    /**
     * Fills the four caller-owned sets in place and returns nothing; existing contents are kept,
     * so non-empty sets are merged with.
     */
    fun loadFirewallRoster( whiteSet: HashSet<String>,
                            blackSet: HashSet<String>,
                            blackComponentNameList: HashSet<ComponentName>,
                            whiteComponentNameList: HashSet<ComponentName>){


        //1.加载应用列表中需要安装的应用名单
        MyLog.i("[Lc]::Firewall", "添加防火墙白名单 - 应用列表中需要安装的应用")
        for (appInfo in ModelFactory.getAppModel().getUserNeedInstallAppList()){
            whiteSet.add(appInfo.packageName)
        }

        //2.根据客户端类型划分
        MyLog.i("[Lc]::Firewall", "针对不同客户端类型对防火墙黑白名单进行特殊处理")
        clientTypeLoader.loadCustomFirewall(whiteSet, blackSet)

        //3.根据设备类型进行防火墙名单的划分
        MyLog.i("[Lc]::Firewall", "针对不同设备类型对防火墙黑白名单进行特殊处理")
        // Runs after the client loader, so the device loader sees its changes and may undo them;
        // SamsungLoader, for instance, drops system packages from whiteSet here.
        deviceLoader.loadCustomFirewall(whiteSet,blackSet)

        //4.固定防火墙名单
        MyLog.i("[Lc]::Firewall", "添加防火墙白名单 >> 固定防火墙白名单-优先级最高")
        // Added after the device loader, so these packages are allowed again even if a device
        // loader removed them from whiteSet.
        val fixList = getFixFirewallWhiteRosterPkg()
        whiteSet.addAll(fixList)

        //5.清除黑名单中的白名单列表数据
        MyLog.i("[Lc]::Firewall", "去除应用防火墙黑名单中的白名单列表")
        // A package found in both sets leaves blackSet, so whitelisting wins at this point; e.g. a
        // package blocked by HuaWeiLoader but also in the install list stays only in whiteSet.
        blackSet.removeAll(whiteSet)
        //6.加载配置的名单,最终处理
        val firewallRosters = ArrayList<FirewallRoster>()
        firewallRosters.addAll(ModelFactory.getFirewallModel().getAllFirewallRoster())

        MyLog.i("[Lc]::Firewall", "加载配置的应用防火墙名单")
        // Stored rosters are applied last and in list order, so they override every earlier step,
        // and a later roster for the same package overrides an earlier one.
        firewallRosters.forEach {
            val packageName = it.getPackageName()
            val firewallType = it.getFirewallType()
            if (firewallType == FirewallType.AppLevel.type) {
                // Status 0 always allows. A non-zero status blocks only when network equals
                // Network.FORBIDDEN.ordinal and otherwise allows. Removing the package from the
                // opposite set keeps the two sets disjoint.
                if (it.getStatus() == 0) {
                    blackSet.remove(packageName)
                    whiteSet.add(packageName)
                } else {
                    if (it.getNetwork() == Network.FORBIDDEN.ordinal) {
                        whiteSet.remove(packageName)
                        blackSet.add(packageName)
                    } else {
                        blackSet.remove(packageName)
                        whiteSet.add(packageName)
                    }
                }
            } else if(firewallType == FirewallType.AppInterfaceLevel.type){
                // Interface-level entries change only the component sets, matching on package plus
                // class name, and leave the package sets alone.
                val classUrl = it.getClassUrl()
                if (it.getStatus() == 0) {
                    deleteComponentNameByList(blackComponentNameList, packageName, classUrl)
                    addComponentNameToList(whiteComponentNameList, packageName, classUrl)
                } else {
                    if (it.getNetwork() == Network.FORBIDDEN.ordinal) {
                        deleteComponentNameByList(whiteComponentNameList, packageName, classUrl)
                        addComponentNameToList(blackComponentNameList, packageName, classUrl)
                    } else {
                        deleteComponentNameByList(blackComponentNameList, packageName, classUrl)
                        addComponentNameToList(whiteComponentNameList, packageName, classUrl)
                    }
                }
            }else {
                // Any other type is handled exactly like the app level.
                if (it.getStatus() == 0) {
                    blackSet.remove(packageName)
                    whiteSet.add(packageName)
                } else {
                    if (it.getNetwork() == Network.FORBIDDEN.ordinal) {
                        whiteSet.remove(packageName)
                        blackSet.add(packageName)
                    } else {
                        blackSet.remove(packageName)
                        whiteSet.add(packageName)
                    }
                }
            }
        }
    }
    /**
     * Removes every entry whose package and class both equal the given values; TextUtils.equals
     * treats two nulls as equal.
     */
    private fun deleteComponentNameByList(list: HashSet<ComponentName>, pkgName: String, classUrl: String?) {
        // removeIf needs API 24; older versions walk the iterator, which gives the same result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            list.removeIf { item -> TextUtils.equals(item.getPackageName(), pkgName) && TextUtils.equals(item.getClassName(), classUrl) }
        } else {
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (TextUtils.equals(item.getPackageName(), pkgName) && TextUtils.equals(item.getClassName(), classUrl)) {
                    iterator.remove()
                }
            }
        }
    }

    private fun addComponentNameToList(list: HashSet<ComponentName>, pkgName: String?, classUrl: String?) {
        // A blank package or class name is skipped, so such a roster can still delete from the
        // opposite set but adds nothing.
        if (!pkgName.isNullOrBlank() && !classUrl.isNullOrBlank()) {
            list.add(ComponentName(pkgName, classUrl))
        }
    }


    /**
     * Builds a new set on each call: this app's own package, the zalnerex_keep_app resource array,
     * and hard-coded packages.
     */
    fun getFixFirewallWhiteRosterPkg(): Set<String> {
        val list: MutableSet<String> = HashSet()
        //本品包名
        list.add(BaseApplication.getInstance().packageName)
        val zalnerexKeepAppArray = BaseApplication.getInstance().resources.getStringArray(R.array.zalnerex_keep_app)
        list.addAll(zalnerexKeepAppArray)
        //sam机型的市场服务
        list.add("com.samsung.klmsagent")
        //swk服务
        list.add("com.sec.esdk.elm")
        //设置
        list.add("com.android.settings")
        //OTA
        list.add("com.adups.fota")
        //华为OTA更新程序
        list.add("com.huawei.android.hwouc")
        //华为
        list.add("com.huawei.behaviorauth")
        return list
    }

    /**
     * 加载防火墙域名名单
     */
    fun loadDomainRules(domainRules : HashSet<String>) {
        //1.默认提供产品应用使用的域名
        BaseApplication.getInstance().resources.getStringArray(R.array.app_firewall_domains).also {
            // Resource defaults go in first, so later loaders can still clear them.
            domainRules.addAll(it)
        }
        //2.配置的名单
        val allFirewallRules = ModelFactory.getFirewallModel().getFirewallRules()
        // A rule is kept only when it is not deleted, is enabled, is not an IP address per
        // matchIp, and matchUrl finds a domain; only that domain is added, not the full URL.
        allFirewallRules.forEach {
            if (!it.isDelete){
                var url = it.url
                // Trimming happens before both the IP check and the URL check.
                url = url.trim()
                if (it.isEnable && RegularProcessor.matchIp(url).isMatched.not()){
                    val urlData = RegularProcessor.matchUrl(url)
                    if (urlData.isMatched){
                        // The device loader runs after this loop, so a loader such as HuaWeiLoader
                        // or LenovoLoader also clears these configured domains.
                        domainRules.add(urlData.domain)
                    }
                }
            }
        }
        //3.根据客户端类型加载域名名单
        clientTypeLoader.loadDomainRules(domainRules)
        //4.根据设备加载名单
        deviceLoader.loadDomainRules(domainRules)
    }
}
