/*
 * Matches a whole string against a URL shape: an optional http or https scheme, a host of letters,
 * digits, hyphens, dots or asterisks in group 2, an optional port and an optional path starting
 * with a slash.
 */
package com.zalnerex.launcher.data.util.regular

import java.util.regex.Matcher
import java.util.regex.Pattern

class UrlRegular(url: String) {
    private val matcher: Matcher = URL_PATTER.matcher(url)

    val isMatched: Boolean
        get() = matcher.matches() && matcher.groupCount() > 2 && !isEmpty(matcher.group(2))

    val domain: String
        get() = if (matcher.matches() && matcher.groupCount() > 2) {
            matcher.group(2) ?: ""
        } else ""

    private fun isEmpty(str: CharSequence?): Boolean {
        return str == null || str.length == 0
    }

    private companion object {
        private val URL_PATTER = Pattern.compile("(http[s]?://)?([a-z0-9A-Z\\-.*]+)(:\\d+)?((?=(/)).*)?")
    }
}
