/*
 * Builds the student firewall rules by putting the package name of every installed non-system app
 * into the blacklist. It adds no domain rules.
 */
package com.zalnerex.launcher.component.firewall.loader.client

import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.firewall.loader.BaseLoader
import com.zalnerex.launcher.data.util.app.ApplicationManager

class StudentLoader : BaseLoader {

    override fun loadCustomFirewall(whiteSet: HashSet<String>, blackSet: HashSet<String>) {
        MyLog.i("[Lc]::Firewall", "添加学生端防火墙特殊规则。")
        MyLog.i("[Lc]::Firewall", "添加防火墙黑名单: 系统应用之外的所有应用都加入黑名单")

        // The whitelist is not touched. Duplicate names are harmless because blackSet is a set.
        ApplicationManager.getInstalledApps().values.filter {
            !it.isSystemApp()
        }.map {
            blackSet.add(it.packageName)
        }
    }

    override fun loadDomainRules(domainRules: HashSet<String>) {
        return
    }
}
