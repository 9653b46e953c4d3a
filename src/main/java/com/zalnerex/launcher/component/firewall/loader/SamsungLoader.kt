/*
 * Device loader that lets whitelisting win over blacklisting and then removes system packages from
 * the allow set; domain rules are cleared only on API 21 and below.
 */
package com.zalnerex.launcher.component.firewall.loader

import android.os.Build

import com.zalnerex.launcher.data.util.app.ApplicationManager

class SamsungLoader : BaseLoader {
    /**
     * 自定义防火墙名单
     */
    override fun loadCustomFirewall(whiteSet: HashSet<String>, blackSet: HashSet<String>) {
        blackSet.removeAll(whiteSet)
        val systemAppPackageNames = ApplicationManager.getSystemAppPackageNames()
        // System packages end up in neither set unless a later step, such as the fixed list, adds
        // them back.
        whiteSet.removeAll(systemAppPackageNames)
    }

    /**
     * 自定义域名拦截
     */
    override fun loadDomainRules(domainRules: HashSet<String>) {

        //API 21 及以下的机型不做域名拦截
        if (Build.VERSION.SDK_INT <= 21) {
            domainRules.clear()
        }

    }

}
