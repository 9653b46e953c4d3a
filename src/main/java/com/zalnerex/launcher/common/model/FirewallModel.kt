/*
 * Declares the firewall data contract: requesting configs, rules and user app configs from a
 * version number as Observable<Unit> signals, reading and saving roster lists, and running rule
 * setup from coroutines. Callers reach an implementation through ModelFactory.getFirewallModel().
 */
package com.zalnerex.launcher.common.model

import androidx.annotation.WorkerThread
import com.zalnerex.launcher.common.data.entity.FirewallConfig
import com.zalnerex.launcher.common.data.entity.FirewallRoster
import com.zalnerex.launcher.common.data.entity.FirewallRule
import io.reactivex.Observable
import org.json.JSONException

interface FirewallModel {
    fun updateFirewall(packageName: String)

    fun getFirewallConfigs(): List<FirewallConfig>

    fun getFirewallRules(): MutableList<FirewallRule>

    @Throws(JSONException::class)
    fun reqFirewallConfigs(version: Long): Observable<Unit>

    fun reqFirewallRules(version: Long): Observable<Unit>

    fun reqFirewallUserAppConfigs(): Observable<Unit>

    fun getAllFirewallRoster(): MutableList<FirewallRoster>

    fun saveFirewallRoster(list: ArrayList<FirewallRoster>, version: Long)

    fun saveFirewallRoster(list: ArrayList<FirewallRoster>)

    fun updateDomainFirewall(): Observable<Unit>

    fun getUsefulFirewallRoster(): MutableList<FirewallRoster>

    suspend fun doFirewallRules()

    suspend fun initFirewall()

    fun refreshDynamicAppFirewall(delay: Long): Observable<Unit>

    @WorkerThread
    fun getComponentNameFirewallRoster(): MutableList<FirewallRoster>

    @WorkerThread
    fun getAppInterfaceLevelFirewallRoster(): MutableList<FirewallRoster>

    /**
     *  获取本地存储的防火墙名单版本号
     */
    @WorkerThread
    fun getFirewallRosterLatestVersion(): Long

}
