package com.zalnerex.launcher.common.sdk.proxy

import com.zalnerex.launcher.component.MdmLog

/**
 * Runs one MDM call: logs its result, and on any failure logs it and gives the fallback, so no
 * policy call throws to the caller.
 */
internal inline fun <T> mdmCall(tag: String, action: String, fallback: T, call: () -> T): T {
    return try {
        call().also { MdmLog.log(tag, action, it) }
    } catch (t: Throwable) {
        MdmLog.e(tag, "$action 发生异常", t)
        fallback
    }
}
