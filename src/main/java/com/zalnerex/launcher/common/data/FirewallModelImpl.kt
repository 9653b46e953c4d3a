/*
 * Bridges the firewall model interface to a local store and a remote source. Reads and saves of
 * rosters, configs and rules go straight to the local store. The req* methods fetch remote JSON,
 * reuse ids already stored, save the result and record the new version in the version model. The
 * remaining methods drive the firewall itself: data is loaded on an IO thread, then processed and
 * applied on a firewall thread, either as coroutines or as Rx chains. updateDomainFirewall ties
 * both halves together by fetching rules from the stored version and then applying domain rules.
 */
package com.zalnerex.launcher.common.data

import com.zalnerex.launcher.common.data.entity.FirewallConfig
import com.zalnerex.launcher.common.data.entity.FirewallRoster
import com.zalnerex.launcher.common.data.entity.FirewallRule
import com.zalnerex.launcher.common.device.DeviceSupportCompat
import com.zalnerex.launcher.common.http.ResponseException
import com.zalnerex.launcher.common.model.FirewallModel
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.util.TraceHelper
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.firewall.FirewallData
import com.zalnerex.launcher.component.firewall.FirewallManager
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.source.local.FirewallLocalDataSource
import com.zalnerex.launcher.data.source.remote.FirewallRemoteDataSource
import com.zalnerex.launcher.data.util.ext.parseJsonToList
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.manager.ApplicationComponentNameListManager
import com.zaze.utils.ZCommand
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlin.comparisons.compareValues
import kotlinx.coroutines.withContext
import org.json.JSONObject

class FirewallModelImpl : FirewallModel {
    private val localDataSource = FirewallLocalDataSource()
    private val remoteDataSource = FirewallRemoteDataSource()

    override fun getAllFirewallRoster(): MutableList<FirewallRoster> {
        return localDataSource.getAllFirewallRoster()
    }

    override fun getAppInterfaceLevelFirewallRoster(): MutableList<FirewallRoster> {
        return localDataSource.getAppInterfaceLevelFirewallRoster()
    }

    override fun getUsefulFirewallRoster(): MutableList<FirewallRoster> {
        return localDataSource.getUsefulFirewallRoster()
    }

    override fun getFirewallRosterLatestVersion(): Long {
        return localDataSource.getFirewallRosterLatestVersion()
    }

    override fun getFirewallConfigs(): List<FirewallConfig> {
        return localDataSource.getFirewallConfigs()
    }

    override fun saveFirewallRoster(firewallRosters: ArrayList<FirewallRoster>) {
        localDataSource.saveFirewallRoster(firewallRosters)
    }

    override fun saveFirewallRoster(firewallRosters: ArrayList<FirewallRoster>, maxVersion: Long) {
        localDataSource.saveFirewallRoster(firewallRosters, maxVersion)
    }

    override fun getFirewallRules(): MutableList<FirewallRule> {
        return localDataSource.getFirewallRules()
    }

    /**
     * Emits one Unit per response, with parsing done on the IO scheduler. A non-successful
     * response or an empty rule list leaves the stored rules and version untouched.
     */
    override fun reqFirewallRules(version: Long): Observable<Unit> {
        return remoteDataSource.reqFirewallRules(version).observeOn(ThreadPlugins.ioScheduler())
            .map { lResponse ->
                if (lResponse.isSuccessful) {
                    val jsonObject = JSONObject(lResponse.responseBody)
                    val firewallRules = jsonObject.optString("networks").parseJsonToList(FirewallRule::class.java)
                    // Sorts newest first by updateAt, so the dedup below keeps the most recent
                    // entry for each url. For example, two rules for the same url with updateAt 5
                    // and 3 keep the one with 5.
                    val newFirewallRules = firewallRules?.sortedWith { rule1, rule2 -> compareValues(rule2.updateAt, rule1.updateAt) }
                    if (newFirewallRules.isNullOrEmpty()) {
                        return@map Unit
                    }

                    // 先获取全部数据
                    val idMap = HashMap<String, Long>()
                    // Stored rules without an id are skipped. If two stored rules share a url, the
                    // later one's id wins.
                    for (acFire in localDataSource.getFirewallRules()) {
                        acFire.id?.let {
                            idMap[acFire.url] = it
                        }
                    }

                    // 数据去重
                    val sets = HashSet<String>()
                    val allFirewallRules = ArrayList<FirewallRule>()
                    newFirewallRules.forEach {
                        if (!sets.contains(it.url)) {
                            sets.add(it.url)

                            // 更新id
                            val storedId = idMap[it.url]
                            // Only a positive stored id replaces the id parsed from the response,
                            // so the rule carries the id already stored for its url.
                            if (storedId != null && storedId > 0) {
                                it.id = storedId
                            }

                            allFirewallRules.add(it)
                        }
                    }

                    if (allFirewallRules.isNotEmpty()) {
                        // The version comes from the response's version field, or 0 when it is
                        // absent, and is written only after the rules are saved.
                        localDataSource.saveFirewallRules(allFirewallRules)
                        // 更新版本号
                        ModelFactory.getVersionModel().updateFirewallRulesVersion(
                            jsonObject.optLong(
                                "version",
                                0
                            )
                        )
                    }
                }
            }
    }

    /**
     * Follows the same flow as reqFirewallRules, but matches by firewallId, does no dedup, and
     * takes the version from changeVersion.
     */
    override fun reqFirewallConfigs(version: Long): Observable<Unit> {
        return remoteDataSource.reqFirewallConfigs(version).observeOn(ThreadPlugins.ioScheduler())
            .map { lResponse ->
                MyLog.i("[Lc]::Debug", lResponse.responseBody.toString())
                if (lResponse.isSuccessful) {
                    val jsonObject = JSONObject(lResponse.responseBody)
                    val content = jsonObject.optString("content")
                    val firewallConfigs = content.parseJsonToList(FirewallConfig::class.java)
                    if (!firewallConfigs.isNullOrEmpty()) {
                        val idMap = HashMap<String, Long>()
                        // 先获取全部数据
                        for (fireConfig in localDataSource.getFirewallConfigs()) {
                            idMap[fireConfig.firewallId] = fireConfig.id
                        }
                        // 赋值ID
                        firewallConfigs.forEach {
                            // A config whose firewallId has no stored match gets a null id; a
                            // matching one reuses the stored id.
                            it.id = idMap[it.firewallId]
                        }

                        localDataSource.saveFirewallConfigs(ArrayList(firewallConfigs))
                        // 更新版本号
                        ModelFactory.getVersionModel().updateFirewallConfigVersion(
                            jsonObject.optLong(
                                "changeVersion",
                                0
                            )
                        )
                    }
                }
            }
    }

    /**
     * Unlike the other req* methods, a failed response is thrown as ResponseException and reaches
     * the subscriber as an error. A successful body is parsed only for a student session and is
     * otherwise discarded.
     */
    override fun reqFirewallUserAppConfigs(): Observable<Unit> {
        return remoteDataSource.reqFirewallUserAppConfigs().observeOn(ThreadPlugins.ioScheduler())
            .map { lResponse ->
                MyLog.i("[Lc]::Debug", lResponse.responseBody)
                if (!lResponse.isSuccessful) {
                    throw ResponseException(lResponse)
                }

                val jsonObject = JSONObject(lResponse.responseBody)
                if (SessionData.isStudent()) {
                    parseAppNewFirewall(jsonObject)
                }

            }
    }

    /**
     * Saves the applications array as rosters through the factory's firewall model, then passes
     * the same list to the component-name keep list. A null object, or a null or empty parsed
     * list, changes nothing.
     */
    private fun parseAppNewFirewall(jsonObject: JSONObject?) {
        if (jsonObject != null) {
            val firewallRosters =
                jsonObject.optString("applications", "").parseJsonToList(FirewallRoster::class.java)
            if (!firewallRosters.isNullOrEmpty()) {
                ModelFactory.getFirewallModel().saveFirewallRoster(ArrayList(firewallRosters))
                ApplicationComponentNameListManager.saveComponentNameToKeepData(firewallRosters)
            }
        }
    }

    override suspend fun initFirewall() {
        TraceHelper.beginSection("initFirewall")
        // The firewall is applied only on a rooted device or one that passes a device-support
        // check. Other devices just open and close the trace section.
        if (ZCommand.isRoot() || DeviceSupportCompat.isLenovoSupportDevice()
            || DeviceSupportCompat.isHuaWeiSupportDevice()
            || DeviceSupportCompat.isHuaWeiHEMSupportDevice()
        ) {
            MyLog.i("[Lc]::Firewall", "初始化防火墙")
            doFirewallRules()
        }
        TraceHelper.endSection("initFirewall")
    }

    override suspend fun doFirewallRules() {
        // Loading runs on the IO dispatcher and its result is handed to the firewall dispatcher.
        // This keeps the steps in order, so the suspend call returns only after executeFirewall.
        val firewallData = withContext(ThreadPlugins.ioDispatcher) {
            // 加载防火墙数据
            FirewallManager.loadFirewallData()
        }
        withContext(ThreadPlugins.firewallExecutorStub.coroutineDispatcher) {
            // 处理防火墙
            FirewallManager.dealFirewallData(firewallData)
            // 防火墙规则生效
            FirewallManager.executeFirewall()
        }
    }

    override fun updateFirewall(packageName: String) {
        FirewallManager.whenAppChanged(packageName)
    }

    /**
     * Nothing loads until the chain is subscribed. It then emits a single Unit after load, process
     * and refresh, with runDelay passed through to the refresh.
     */
    override fun refreshDynamicAppFirewall(runDelay: Long): Observable<Unit> {
        return Observable.create<FirewallData> {
            // 加载数据
            it.onNext(FirewallManager.loadFirewallData())
            it.onComplete()
        }
            .subscribeOn(ThreadPlugins.ioScheduler())
            // 异步处理数据
            .observeOn(ThreadPlugins.firewallScheduler())
            // 处理数据
            .map {
                FirewallManager.dealFirewallData(it)
            }
            // 应用规则
            .map {
                FirewallManager.refreshDynamicAppFirewall(runDelay)
            }
    }

    override fun updateDomainFirewall(): Observable<Unit> {
        // Passes the stored rules version to the rule request, so the request depends on what
        // reqFirewallRules last recorded.
        return Observable.fromCallable {
            ModelFactory.getVersionModel().getFirewallRulesVersion()
        }.subscribeOn(ThreadPlugins.ioScheduler())
            .concatMap {
                ModelFactory.getFirewallModel().reqFirewallRules(it)
            }.observeOn(Schedulers.io())
            .doFinally {
                FirewallManager.executeDomainFirewall()
            }
    }

    override fun getComponentNameFirewallRoster(): MutableList<FirewallRoster> {
        return localDataSource.getComponentNameFirewallRoster()
    }
}
