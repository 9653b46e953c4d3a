/*
 * Keeps the device firewall's cached rosters in step with the loaded configuration and pushes them
 * to the firewall policy proxy. loadFirewallData gathers rosters, domain rules and per-app configs
 * into a FirewallData. dealFirewallData turns that into the shared caches (white and black
 * rosters, time-dependent configs, domains, component lists) under LOCK and posts itself again for
 * the next midnight. executeFirewall or reExecuteRunnable then clears the policy rules and applies
 * the domain rules and the app rules computed for the current moment, and
 * executeDynamicAppFirewall reposts itself at the nearest period boundary. The caches are empty
 * until dealFirewallData has run, so execution before that applies only fixed and default entries.
 */
package com.zalnerex.launcher.component.firewall

import android.content.ComponentName

import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.launcher.common.data.entity.FirewallConfig
import com.zalnerex.launcher.common.device.DeviceSupportCompat
import com.zalnerex.launcher.common.ext.DAY_TIME
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.sdk.proxy.ApplicationPolicyProxy
import com.zalnerex.launcher.common.sdk.proxy.FirewallPolicyProxy
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.firewall.loader.FirewallLoader
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.DayUtils
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.data.util.plugins.TaskPlugins
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.regular.RegularProcessor
import com.zalnerex.launcher.data.util.regular.UrlRegular
import com.zalnerex.launcher.manager.ApplicationComponentNameListManager
import com.zalnerex.launcher.mdm.R
import com.zaze.utils.ZStringUtil
import com.zaze.utils.date.DateUtil
import kotlin.math.max
import kotlin.math.min

object FirewallManager {
    private const val TAG = "[Lc]::Firewall"

    /**
     * Guards every cache below. JVM monitors are reentrant, so methods that already hold it can
     * call execute, which takes it again.
     */
    private val LOCK = Any()

    /**
     * 防火墙
     */
    private val firewallPolicy: FirewallPolicyProxy = PolicyManager.getFirewallPolicyProxy()

    /**
     * 应用管理
     */
    private val applicationPolicy: ApplicationPolicyProxy = PolicyManager.getApplicationPolicyProxy()

    /**
     * 允许联网，即白名单
     */
    private val whiteFirewallRoster = HashSet<String>()

    /**
     * 无网络，即黑名单
     */
    private val blackFirewallRoster = HashSet<String>()

    /**
     * 动态防火墙：按日期和时段管控
     */
    private val dynamicFirewallMap = HashMap<String, FirewallConfig>()

    /**
     * 域名规则
     */
    private val domainRules = HashSet<String>()
    /**
     * 应用界面级黑名单、白名单
     */
    private val blackComponentNameList = HashSet<ComponentName>()
    private val whiteComponentNameList = HashSet<ComponentName>()

    /**
     * 第二天零点重新加载并处理防火墙数据
     */
    private val refreshDataRunnable = Runnable {
        // Loading runs on the IO thread, not the firewall thread used by reExecuteRunnable.
        // dealFirewallData posts this runnable again for the following midnight unless
        // hasPermission fails.
        ThreadPlugins.runInIoThread {
            dealFirewallData(loadFirewallData())
        }
    }

    /**
     * 清除规则后重新执行动态应用防火墙和域名防火墙
     */
    private val reExecuteRunnable = Runnable {
        // Clearing comes before re-adding, so each pass starts from a cleaned policy rather than
        // adding on top of earlier entries. Unlike executeFirewall, the dynamic app pass runs here
        // before the domain pass.
        ThreadPlugins.runInFirewallThread {
            cleanDomainRules()
            cleanAppRules()
            executeDynamicAppFirewall()
            executeDomainFirewall()
        }
    }


    /**
     * 检查是否允许开启防火墙
     */
    private fun hasPermission(): Boolean {
        // This branch returns false without touching the iptables option, unlike the
        // missing-permission branch below.
        if (ClientConfig.isTeacherClient && DeviceSupportCompat.isHuaWeiHEMSupportDevice()) {
            MyLog.w(TAG, "华为设备并且为教师端，关闭防火墙！")
            return false
        }
        val hasPermission = Permission.checkPermission(Permission.FIRE_WALL)
        if (!hasPermission) {
            MyLog.w(TAG, "没有防火墙权限时，关闭防火墙！")
            // Side effect: every caller that checks permission also switches iptables off when the
            // permission is absent, so a revoked permission disables the firewall on the next
            // check.
            firewallPolicy.setIptablesOption(false)
        }
        return hasPermission
    }

    /**
     * 加载配置
     */
    fun loadFirewallData(): FirewallData {
        // Fills a fresh FirewallData without touching the caches or LOCK; refreshDataRunnable
        // passes the result straight to dealFirewallData.
        val data = FirewallData()
        // 应用防火墙黑白名单及应用界面级黑白名单
        FirewallLoader.loadFirewallRoster(data.whiteSet, data.blackSet, data.blackComponentNameList, data.whiteComponentNameList)
        // 域名规则
        FirewallLoader.loadDomainRules(data.domainRules)
        // 防火墙配置
        data.firewallConfigList.addAll(ModelFactory.getFirewallModel().getFirewallConfigs())
        return data
    }

    /**
     * 执行防火墙
     */
    fun executeFirewall() {
        // LOCK is not held at this level; each step that reads the caches takes LOCK itself. Order
        // is: clear both rule kinds, add domain rules, add app rules, then enable iptables.
        // executeDynamicAppFirewall already calls openFirewall, so this is a second call.
        cleanDomainRules()
        cleanAppRules()
        executeDomainFirewall()
        // 执行动态防火墙管控
        synchronized(LOCK) {
            executeDynamicAppFirewall()
        }
        // 开启防火墙服务
        openFirewall()
    }

    /**
     * 静态-动态 管理
     */
    fun dealFirewallData(firewallData: FirewallData) {
        synchronized(LOCK) {
            // The permission check comes before the clearing, so without permission the old caches
            // stay and no midnight reload is posted.
            if (!hasPermission()) {
                return
            }
            MyLog.i(TAG, "开始处理当天防火墙数据(时段随机细分和数据合并)。")

            // 防火墙细分和合并
            val dynamicFirewallMap = HashMap<String, FirewallConfig>()
            firewallData.firewallConfigList
                // 需要管控
                .filter { it.isEnable }
                // 当天数据
                .filter { it.isToday }
                .forEach { firewallConfig ->
                    // 处理时间段随机
                    firewallConfig.periods =
                        FirewallConfig.TimePeriod.split(SessionData.getUserId(), firewallConfig.periods)
                    // 合并去重
                    dynamicFirewallMap[firewallConfig.packageName]?.apply {
                        // 相同的项
                        merge(firewallConfig)
                    } ?: run {
                        // 新增
                        dynamicFirewallMap[firewallConfig.packageName] = firewallConfig
                    }
                }

            // 清空缓存
            this.whiteFirewallRoster.clear()
            // All six caches are emptied and refilled under LOCK, so readers holding LOCK never
            // see a mix of old and new data.
            this.blackFirewallRoster.clear()
            this.domainRules.clear()
            this.dynamicFirewallMap.clear()
            this.blackComponentNameList.clear()
            this.whiteComponentNameList.clear()

            MyLog.i(TAG, "处理防火墙黑名单数据(旧)。")
            // 防火墙黑名单（旧）
            // 允许联网名单
            firewallData.whiteSet.also { whiteList ->
                firewallData.blackSet
                    // 黑名单去掉已被包含在白名单中
                    .apply { removeAll(whiteList) }
                    // 黑名单应用加入防火墙配置
                    .forEach {
                        // A blacklisted package that is not in the white set overwrites any
                        // dynamic config for it in the map. The removeAll above mutates
                        // firewallData.blackSet itself.
                        val firewallConfig = FirewallConfig.obtain(it)
                        dynamicFirewallMap[it] = firewallConfig
                    }
            }

            MyLog.i(TAG, "刷新缓存中的应用防火墙白名单")
            // 1.刷新缓存中的应用防火墙白名单
            whiteFirewallRoster.addAll(firewallData.whiteSet)

            MyLog.i(TAG, "刷新缓存中的域名防火墙")
            // 2.刷新缓存中的域名防火墙
            firewallData.domainRules.forEach { urlStr ->
                val urlRegular: UrlRegular = RegularProcessor.matchUrl(urlStr)
                // Only strings that RegularProcessor.matchUrl accepts contribute, and only their
                // domain part; unmatched entries are skipped without a log.
                if (urlRegular.isMatched) {
                    domainRules.add(urlRegular.domain)
                }
            }

            // A config with isWholeWeek and no periods counts as a full-time block and goes to
            // blackFirewallRoster. Any other config stays dynamic and is evaluated at each pass of
            // executeDynamicAppFirewall.
            MyLog.i(TAG, "对防火墙规则进行分类并刷新缓存中的静态、动态防火墙规则。")
            // 3.对防火墙规则进行分类并刷新缓存中的静态、动态防火墙规则
            dynamicFirewallMap.values.forEach { firewallConfig ->
                if (firewallConfig.isWholeWeek && firewallConfig.periods == null) {
                    // 静态防火墙
                    this.blackFirewallRoster.add(firewallConfig.packageName)
                } else {
                    // 动态防火墙
                    this.dynamicFirewallMap[firewallConfig.packageName] = firewallConfig
                }
            }

            // 第二天零点重新处理数据
            val delayTime2 = DayUtils.floorToDayStart(System.currentTimeMillis() + DAY_TIME) - System.currentTimeMillis()
            // delayTime2 is the gap from now to the day start that follows now plus DAY_TIME. For
            // example, at 18:00 with a one-day DAY_TIME it is six hours.
            MyLog.i(TAG, "处理第二天数据 : 延迟${delayTime2}ms")
            // Each call posts the runnable again; whether an earlier pending post is replaced
            // depends on TaskPlugins.postTask.
            TaskPlugins.postTask(refreshDataRunnable, delayTime2)

            MyLog.i(TAG, "刷新缓存中的 应用界面级系统界面规则")
            // 4.刷新缓存中的 应用界面级系统界面规则
            blackComponentNameList.addAll(firewallData.blackComponentNameList)
            whiteComponentNameList.addAll(firewallData.whiteComponentNameList)
        }
    }


    /**
     * 安装或卸载应用之后
     */
    fun whenAppChanged(packageName: String) {
        synchronized(LOCK) {
            // A package already in a roster or in the dynamic configs keeps its rule. Only unknown
            // packages get a default: blocked on the student launcher, allowed otherwise.
            // Uninstalled packages need no removal here because execute keeps only installed apps.
            if (!blackFirewallRoster.contains(packageName) &&
                !whiteFirewallRoster.contains(packageName) &&
                !dynamicFirewallMap.containsKey(packageName)
            ) {
                MyLog.i(TAG, "新增应用不在当前防火墙列表中 !!")
                if (SessionData.isStudentLauncher()) {
                    MyLog.i(TAG, "学生端加入到黑名单中!!")
                    blackFirewallRoster.add(packageName)
                } else {
                    MyLog.i(TAG, "教师端加入到白名单中!!")
                    // 教师端默认加入到白名单中
                    whiteFirewallRoster.add(packageName)
                }
            }
            MyLog.i(TAG, "有应用安装: 刷新防火墙!!")
            // Even a zero delay goes through the task queue and reExecuteRunnable, which clears
            // the rules and reapplies both firewalls.
            refreshDynamicAppFirewall(0)
        }
    }

    /**
     * Domain rules apply only for a student launcher that is not a 2C client. When domainRules is
     * empty, no domain rules are added, but the allow list below is still applied.
     */
    fun executeDomainFirewall() {
        if (!hasPermission()) {
            return
        }
        if (!SessionData.isStudentLauncher()) {
            MyLog.i(TAG, "非学生端，不开启域名防火墙。")
            return
        }
        if (ClientConfig.is2C()) {
            MyLog.i(TAG, "toc客户端，不开启域名防火墙。")
            return
        }
        synchronized(LOCK) {
            MyLog.i(TAG, "添加域名防火墙。")
            if (domainRules.isNotEmpty()) {
                MyLog.printList(TAG, "allowDomains", domainRules)
                firewallPolicy.addDomainsRules(domainRules.toList())
            }

            // 需要允许的域名
            val allowDomains = HashSet<String>().apply {
                // The allowed set merges the packaged resource array with the platform-level apps;
                // the HashSet drops duplicates.
                addAll(BaseApplication.getInstance().resources.getStringArray(R.array.app_firewall_domains_app))
                // 默认允许平台级应用
                addAll(ClientConfig.getPlatformLevelApps())
            }
            // 华为HEM设备的特殊处理
            if (DeviceSupportCompat.isHuaWeiHEMSupportDevice()) {
                // On HEM-support devices the set is added as allowed apps instead of as app-domain
                // rules with the wildcard and single host lists below.
                firewallPolicy.addAllowApps(allowDomains.toList())
            } else {
                firewallPolicy.addAppDomainsRules(allowDomains.toList(), listOf("*"), listOf("www.google.com"))
            }
        }
    }

    /**
     * Mutates the sets it receives, so callers pass copies, as executeDynamicAppFirewall does.
     */
    private fun execute(
        whiteSet: MutableSet<String>,
        blackSet: MutableSet<String>,
        blackComponentList: MutableSet<ComponentName>,
        whiteComponentList: MutableSet<ComponentName>,
    ) {
        synchronized(LOCK) {
            if (!hasPermission()) {
                return
            }

            MyLog.i(TAG, "执行应用防火墙之前进行最后的，风险控制处理")
            MyLog.i(TAG, "无论外部规则如何, 最终都需要将 本地固定白名单 放入到 白名单列表中")
            // The fixed white roster wins over every deny rule: its packages leave the black set
            // before joining the white set.
            blackSet.removeAll(FirewallLoader.getFixFirewallWhiteRosterPkg())
            whiteSet.addAll(FirewallLoader.getFixFirewallWhiteRosterPkg())

            MyLog.i(TAG, "防火墙仅保留已安装的应用名单")
            val installedApps = ApplicationManager.getInstalledApps().keys
            // Uninstalled packages drop out here, so the rosters may hold stale names without any
            // effect.
            whiteSet.retainAll(installedApps)
            blackSet.retainAll(installedApps)

            // 该应用始终加入黑名单
            if (!blackSet.contains("com.osp.app.signin")) {
                // This package is added after the installed-apps filter, so it reaches addDenyApps
                // even when it is not in installedApps.
                blackSet.add("com.osp.app.signin")
            }

            MyLog.printList(TAG,"防火墙白名单(${whiteSet.size})", whiteSet)
            MyLog.printList(TAG, "防火墙黑名单(${blackSet.size})", blackSet)

            // 添加应用防火墙
            if (blackSet.isNotEmpty()) {
                // Empty sets are skipped rather than passed to the proxy.
                firewallPolicy.addDenyApps(blackSet.toList())
            }
            if (whiteSet.isNotEmpty()) {
                firewallPolicy.addAllowApps(whiteSet.toList())
            }
            // 应用界面级黑白名单交给界面名单管理
            ApplicationComponentNameListManager.setCustomConfigBlackComponentNameList(blackComponentList)
            ApplicationComponentNameListManager.setCustomConfigWhiteComponentNameList(whiteComponentList)
        }

    }

    /**
     * 延迟后重新执行防火墙
     */
    fun refreshDynamicAppFirewall(delayTime: Long) {
        MyLog.i(TAG, "刷新动态防火墙 : 延迟${delayTime}ms")
        // All refreshes share reExecuteRunnable, so whenAppChanged and the periodic reschedule
        // post the same task.
        TaskPlugins.postTask(reExecuteRunnable, delayTime)
    }

    /**
     * 根据当天日期和当前时段计算黑白名单并执行，之后按最近的时段边界重新刷新
     */
    private fun executeDynamicAppFirewall() {
        synchronized(LOCK) {
            if (!hasPermission()) {
                return
            }
            // The pass works on copies, so every pass recomputes from the base caches rather than
            // from the previous pass's result.
            val whiteSet = HashSet<String>(whiteFirewallRoster)
            val blackSet = HashSet<String>(blackFirewallRoster)
            val firewallMap = HashMap<String, FirewallConfig>(dynamicFirewallMap)
            // -1 means no reschedule; it stays -1 only when there are no dynamic configs.
            var delayTime = -1L
            val currentTime = System.currentTimeMillis()
            if (firewallMap.isNotEmpty()) {
                MyLog.i(TAG, "添加动态规则的应用防火墙数据 : ${firewallMap.size}")
                // Starting from the wait until the next day start caps the delay, so the later min
                // calls can only shorten it.
                delayTime = DayUtils.floorToDayStart(DAY_TIME + currentTime) - currentTime
                // today is a yyyyMMdd integer, so integer comparison with rangeStart and rangeEnd
                // orders dates correctly when those use the same form.
                val today = ZStringUtil.parseInt(DateUtil.timeMillisToString(currentTime, "yyyyMMdd"))
                val week = DateUtil.getWeek(currentTime).number
                // 当天已经过去的毫秒数
                val timeOfDay = currentTime - DayUtils.floorToDayStart(currentTime)
                for (config in firewallMap.values) {
                    val packageName = config.packageName
                    // An app counts as controlled today on a chooseDays hit, a weekday hit, or a
                    // date inside rangeStart..rangeEnd. Only when all three miss is it allowed for
                    // the whole pass.
                    if (config.chooseDays?.contains(today) != true) {
                        val inDaysOfWeek = config.daysOfWeek?.contains(week) == true
                        if (!inDaysOfWeek && (config.rangeStart > today || today > config.rangeEnd)) {
                            MyLog.i(TAG, "管控的日期不在当天, 加入白名单 $packageName")
                            blackSet.remove(packageName)
                            whiteSet.add(packageName)
                            continue
                        }
                    }
                    // Null periods mean the app is blocked all day once the day matches.
                    if (config.periods == null) {
                        MyLog.i(TAG, "没有时段信息, 加入黑名单 $packageName")
                        whiteSet.remove(packageName)
                        blackSet.add(packageName)
                        continue
                    }
                    for (period in config.periods) {
                        // Bounds are strict, so at exactly period.start this period neither blocks
                        // the app nor shortens the delay. Example: at timeOfDay 36,000,000
                        // (10:00), a 32,400,000–39,600,000 period blocks the app and cuts
                        // delayTime to 3,600,000. A later period starting at 50,400,000 offers
                        // 14,400,000, which min discards.
                        if (period.start < timeOfDay && period.end > timeOfDay) {
                            MyLog.i(TAG, "当前时段需要管控,从白名单中移除,加入黑名单 $packageName")
                            whiteSet.remove(packageName)
                            blackSet.add(packageName)
                            delayTime = min(delayTime, period.end - timeOfDay)
                        } else if (period.start > timeOfDay) {
                            delayTime = min(delayTime, period.start - timeOfDay)
                        }
                    }
                    MyLog.d(TAG, "min delay $packageName : $delayTime")
                }
            } else {
                MyLog.i(TAG, "不存在动态规则的应用防火墙数据!!")
            }
            val blackComponentSet = HashSet<ComponentName>(blackComponentNameList)
            val whiteComponentSet = HashSet<ComponentName>(whiteComponentNameList)
            // execute mutates these copies and leaves the caches untouched.
            execute(whiteSet, blackSet, blackComponentSet, whiteComponentSet)
            openFirewall()
            if (delayTime >= 0L) {
                // Subtracts the time this pass took, with a floor of 30,000 ms. For example, a
                // delayTime of 3,600,000 after a 200 ms pass posts 3,599,800, while a 10,000 ms
                // remainder posts 30,000.
                refreshDynamicAppFirewall(max(delayTime - (System.currentTimeMillis() - currentTime), 30000L))
            }
        }
    }

    private fun openFirewall() {
        if (!hasPermission()) {
            return
        }
        // This is the only place iptables is switched on; hasPermission switches it off when the
        // permission is missing.
        firewallPolicy.setIptablesOption(true)
    }

    /**
     * Thin delegates; executeFirewall and reExecuteRunnable call both before re-adding rules.
     */
    private fun cleanDomainRules() {
        firewallPolicy.cleanDomainRules()
    }

    private fun cleanAppRules() {
        firewallPolicy.cleanAppRules()
    }

}
