/*
 * Holds two platform identifier strings, of which only BFY is marked deprecated.
 */
package com.zalnerex.launcher.common.config

object PlatformMode {
    // 中天云平台
    const val ZTY = "XHde0af8969baa0250"
    // 百分云平台
    @Deprecated("百分云已废弃")
    const val BFY = "BFae432eb5e30ee26c"
}
