/*
 * Static entry points, callable from Java, that wrap an input string in a UrlRegular or IpRegular.
 */
package com.zalnerex.launcher.data.util.regular

import kotlin.jvm.JvmStatic

object RegularProcessor {

    @JvmStatic
    fun matchUrl(input: String): UrlRegular {
        return UrlRegular(input)
    }

    @JvmStatic
    fun matchIp(input: String): IpRegular {
        return IpRegular(input)
    }

}
