package com.zalnerex.launcher.data.util.regular

import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Matches an IPv4 address with an optional scheme, port and path, e.g. "tcp://10.0.0.2:9000".
 */
class IpRegular(ip: String) {
    private val matcher: Matcher = IP_PATTERN.matcher(ip)

    val isMatched: Boolean
        get() = matcher.matches()

    /**
     * The address without scheme, port or path; "" when the input does not match.
     */
    val ipWithoutPort: String
        get() = if (matcher.matches()) matcher.group(2) ?: "" else ""

    /**
     * The port, or 0 when the input has none or does not match.
     */
    fun getPort(): Int {
        return if (matcher.matches()) matcher.group(4)?.toIntOrNull() ?: 0 else 0
    }

    private companion object {
        private val IP_PATTERN = Pattern.compile("([a-zA-Z]+://)?(\\d{1,3}(\\.\\d{1,3}){3})(?::(\\d{1,5}))?(/.*)?")
    }
}
