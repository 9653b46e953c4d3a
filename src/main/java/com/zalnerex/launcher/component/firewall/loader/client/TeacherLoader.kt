/*
 * Builds the teacher firewall rules by whitelisting every installed app that the blacklist does
 * not already name. It adds no domain rules.
 */
package com.zalnerex.launcher.component.firewall.loader.client

import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.firewall.loader.BaseLoader
import com.zalnerex.launcher.data.util.app.ApplicationManager

class TeacherLoader : BaseLoader {

    override fun loadCustomFirewall(whiteSet: HashSet<String>, blackSet: HashSet<String>) {
        MyLog.i("[Lc]::Firewall", "添加教师端防火墙特殊规则。")
        MyLog.i("[Lc]::Firewall", "将黑名单之外的所有应用添加到白名单中")

        // The blacklisted keys are removed first, so an app in both lists stays only blacklisted.
        // For example, keys {a, b, c} with blackSet {b} add a and c.
        whiteSet.addAll(ApplicationManager.getInstalledApps().keys.apply {
            removeAll(blackSet)
        })
    }

    override fun loadDomainRules(domainRules: HashSet<String>) {
        // 教师端不需要加载域名规则
    }

}
