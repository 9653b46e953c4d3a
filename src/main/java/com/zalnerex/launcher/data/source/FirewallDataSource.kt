/*
 * Declares the contracts for firewall data. Local reads and writes stored configs, rules and
 * per-package rosters. Remote fetches configs, user-app configs and rules from the server as Rx
 * Observables of LResponse. The versioned remote calls and the versioned roster save take a Long
 * version, and getFirewallRosterLatestVersion reads one back.
 */
package com.zalnerex.launcher.data.source

import com.zalnerex.launcher.common.data.entity.FirewallConfig
import com.zalnerex.launcher.common.data.entity.FirewallRoster
import com.zalnerex.launcher.common.data.entity.FirewallRule
import com.zalnerex.launcher.common.http.LResponse

import io.reactivex.Observable

import java.util.ArrayList

import org.json.JSONException

interface FirewallDataSource {
    interface Local {
        fun getFirewallConfigs(): List<FirewallConfig>
        fun saveFirewallConfigs(list: ArrayList<FirewallConfig>)

        fun getFirewallRules(): MutableList<FirewallRule>
        fun saveFirewallRules(list: ArrayList<FirewallRule>)
        fun deleteAllFirewallRules()

        fun getAllFirewallRoster(): MutableList<FirewallRoster>

        /**
         * 需要获取第三方的 组件名管控的，否则查询到的数据是界面名的管控信息
         */
        fun getComponentNameFirewallRoster(): MutableList<FirewallRoster>
        fun getAppInterfaceLevelFirewallRoster(): MutableList<FirewallRoster>
        fun getUsefulFirewallRoster(): MutableList<FirewallRoster>
        fun getDeleteFirewallRoster(): List<FirewallRoster>
        /**
         * The nullable return type means callers must handle the case where no roster matches the
         * package name.
         */
        fun getFirewallRoster(packageName: String): FirewallRoster?
        fun getFirewallRosterLatestVersion(): Long
        fun saveFirewallRoster(list: ArrayList<FirewallRoster>)
        /**
         * This overload takes a version along with the list, while the one above takes only the
         * list.
         */
        fun saveFirewallRoster(list: ArrayList<FirewallRoster>, version: Long)
    }

    interface Remote {
        /**
         * Declared to throw JSONException so that Java callers must catch it; Kotlin callers are
         * not forced to.
         */
        @Throws(JSONException::class)
        fun reqFirewallConfigs(version: Long): Observable<LResponse>
        fun reqFirewallUserAppConfigs(): Observable<LResponse>
        fun reqFirewallRules(version: Long): Observable<LResponse>
    }
}
