/*
 * Closed set of firewall scopes, each carrying a fixed integer code.
 */
package com.zalnerex.launcher.common.constants.anno

sealed class FirewallType(val type: Int) {
    object AppLevel : FirewallType(1)
    object AppInterfaceLevel : FirewallType(2)
}
