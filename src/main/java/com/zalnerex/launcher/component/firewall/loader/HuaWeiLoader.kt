/*
 * Device loader that adds one fixed package to the block set and empties the domain set, so no
 * domain blocking applies.
 */
package com.zalnerex.launcher.component.firewall.loader

open class HuaWeiLoader : BaseLoader {

    /**
     * 自定义防火墙名单
     */
    override fun loadCustomFirewall(whiteSet: HashSet<String>, blackSet: HashSet<String>) {
        blackSet.add("com.baidu.input_huawei")
    }

    /**
     * 自定义域名拦截
     */
    override fun loadDomainRules(domainRules: HashSet<String>) {
        //移除域名拦截
        domainRules.clear()
    }
}
