/*
 * Declares local storage of Long version markers for the message list, firewall configs, firewall
 * rules and app security. Only updateMessageListVersion accepts a nullable value.
 */
package com.zalnerex.launcher.data.source

interface VersionDataSource {
    interface Local {
        fun getMessageListVersion(): Long
        fun updateMessageListVersion(version: Long?)
        fun getFirewallConfigVersion(): Long
        fun updateFirewallConfigVersion(version: Long)
        fun getFirewallRulesVersion(): Long
        fun updateFirewallRulesVersion(version: Long)
        fun getAppSecurityVersion(): Long
        fun updateAppSecurityVersion(version: Long)
    }
}
