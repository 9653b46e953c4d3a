/*
 * Hooks through which client-type and device-type loaders edit the firewall package sets and
 * domain set in place.
 */
package com.zalnerex.launcher.component.firewall.loader

interface BaseLoader {

    /**
     * 自定义防火墙名单
     */
    fun loadCustomFirewall(whiteSet : HashSet<String>,blackSet : HashSet<String>)

    /**
     * 自定义域名拦截
     */
    fun loadDomainRules(domainRules: HashSet<String>)

}
