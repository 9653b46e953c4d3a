/*
 * Device loader that leaves the package sets unchanged and empties the domain set, turning off
 * domain blocking.
 */
package com.zalnerex.launcher.component.firewall.loader

class LenovoLoader : BaseLoader {


    /**
     * 自定义防火墙名单
     */
    override fun loadCustomFirewall(whiteSet: HashSet<String>, blackSet: HashSet<String>) {
    }

    /**
     * 自定义域名拦截
     */
    override fun loadDomainRules(domainRules: HashSet<String>) {
        //移除域名禁用
        domainRules.clear()
    }
}
