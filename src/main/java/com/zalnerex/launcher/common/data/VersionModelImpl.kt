/*
 * Passes calls from the version model interface straight through to the local version store. The
 * store holds the version numbers for app security, the message list, firewall configs and
 * firewall rules.
 */
package com.zalnerex.launcher.common.data

import com.zalnerex.launcher.common.model.VersionModel
import com.zalnerex.launcher.data.source.local.VersionLocalDataSource

@Deprecated("")
class VersionModelImpl : VersionModel {

    private val localDataSource = VersionLocalDataSource()

    override fun getAppSecurityVersion(): Long {
        return localDataSource.getAppSecurityVersion()
    }

    override fun getMessageListVersion(): Long {
        return localDataSource.getMessageListVersion()
    }

    /**
     * Unlike the firewall setters, this version is nullable, and it is passed to the store
     * unchanged.
     */
    override fun updateMessageListVersion(version: Long?) {
        localDataSource.updateMessageListVersion(version)
    }

    override fun updateFirewallConfigVersion(version: Long) {
        localDataSource.updateFirewallConfigVersion(version)
    }

    override fun getFirewallConfigVersion(): Long {
        return localDataSource.getFirewallConfigVersion()
    }

    override fun updateFirewallRulesVersion(version: Long) {
        localDataSource.updateFirewallRulesVersion(version)
    }

    override fun getFirewallRulesVersion(): Long {
        return localDataSource.getFirewallRulesVersion()
    }
}
