/*
 * Checks a package name against fixed regex prefixes; null or unmatched names give false.
 */
package com.zalnerex.launcher.common.config

object LaunchActivityPolicy {

    @JvmStatic
    private val Patterns: Set<Regex> = setOf(
        ("com\\.xh\\..+").toRegex(),
        ("com\\.xuehai\\..+").toRegex(),
        ("com\\.fen\\..+").toRegex()
    )

    fun isCalleeSecure(packageName: String?): Boolean {
        if (packageName == null) {
            return false
        }
        var secure = false
        for (pattern in Patterns) {
            // matches tests the whole name, and .+ needs one more character, so "com.xh.app"
            // passes but "com.xh." fails.
            if (pattern.matches(packageName)) {
                secure = true
                break
            }
        }
        return secure
    }
}
