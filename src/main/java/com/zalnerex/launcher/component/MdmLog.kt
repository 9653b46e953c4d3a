package com.zalnerex.launcher.component

/**
 * Logger of the calls into the MDM service.
 */
object MdmLog {
    private const val PREFIX = "[Mdm]"

    @JvmStatic
    fun d(tag: String, msg: String) = MyLog.d(tag, "$PREFIX $msg")

    @JvmStatic
    fun i(tag: String, msg: String) = MyLog.i(tag, "$PREFIX $msg")

    @JvmStatic
    @JvmOverloads
    fun w(tag: String, msg: String, tr: Throwable? = null) = MyLog.w(tag, "$PREFIX $msg", tr)

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, msg: String, tr: Throwable? = null) = MyLog.e(tag, "$PREFIX $msg", tr)

    /** Logs the result of one MDM call. */
    @JvmStatic
    @JvmOverloads
    fun log(tag: String, action: String, result: Any? = null) = MyLog.i(tag, "$PREFIX $action: $result")
}
