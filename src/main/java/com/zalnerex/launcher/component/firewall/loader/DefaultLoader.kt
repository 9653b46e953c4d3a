/*
 * No-op device loader, chosen when SDK support is absent or no device check matches; it leaves
 * every set unchanged.
 */
package com.zalnerex.launcher.component.firewall.loader

class DefaultLoader : BaseLoader{

    /**
     * 自定义防火墙名单
     */
    override fun loadCustomFirewall(whiteSet: HashSet<String>, blackSet: HashSet<String>) {

    }

    /**
     * 自定义域名拦截
     */
    override fun loadDomainRules(domainRules: HashSet<String>) {

    }
}
