/*
 * Handles the package sets like SamsungLoader, then adds one fixed package to the block set
 * afterwards; domain rules are left unchanged.
 */
package com.zalnerex.launcher.component.firewall.loader

import com.zalnerex.launcher.data.util.app.ApplicationManager

class SamsungV3Loader : BaseLoader {

    /**
     * 自定义防火墙名单
     */
    override fun loadCustomFirewall(whiteSet: HashSet<String>, blackSet: HashSet<String>) {
        blackSet.removeAll(whiteSet)
        val systemAppPackageNames = ApplicationManager.getSystemAppPackageNames()
        whiteSet.removeAll(systemAppPackageNames)
        //输入法
        blackSet.add("com.sec.android.inputmethod")
    }

    /**
     * 自定义域名拦截
     */
    override fun loadDomainRules(domainRules: HashSet<String>) {

    }
}
