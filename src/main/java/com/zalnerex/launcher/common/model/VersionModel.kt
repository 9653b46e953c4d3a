/*
 * Declares getters and updaters for stored version numbers. App security has no updater, and the
 * message list updater accepts null.
 */
package com.zalnerex.launcher.common.model

interface VersionModel {
    fun getFirewallConfigVersion(): Long

    fun updateFirewallConfigVersion(version: Long)

    fun getFirewallRulesVersion(): Long

    fun updateFirewallRulesVersion(version: Long)

    fun getAppSecurityVersion(): Long

    fun updateMessageListVersion(version: Long?)

    fun getMessageListVersion(): Long
}
