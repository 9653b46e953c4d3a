/*
 * Mutable holder for URL white and black sets, the FirewallConfig list, domain rules and white and
 * black ComponentName sets. Every collection defaults to empty, and data-class equality compares
 * all six by content.
 */
package com.zalnerex.launcher.component.firewall

import android.content.ComponentName

import com.zalnerex.launcher.common.data.entity.FirewallConfig

import java.util.HashSet

data class FirewallData(
        val whiteSet: HashSet<String> = hashSetOf(), // 白名单url
        val blackSet: HashSet<String> = hashSetOf(), // 黑名单url

        val firewallConfigList: MutableList<FirewallConfig> = mutableListOf(),

        val domainRules: HashSet<String> = hashSetOf(),
        val blackComponentNameList: HashSet<ComponentName> = hashSetOf(),
        val whiteComponentNameList: HashSet<ComponentName> = hashSetOf()
)
