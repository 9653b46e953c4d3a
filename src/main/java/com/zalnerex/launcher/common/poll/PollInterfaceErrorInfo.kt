/*
 * Mutable failure count and last failure time for one interface; reset() zeroes both.
 */
package com.zalnerex.launcher.common.poll

/**
 *  描述 : 轮询错误模型
 */
data class PollInterfaceErrorInfo(var errorCount: Int = 0, var lastErrorTime: Long = 0) {

    fun reset() {
        errorCount = 0
        lastErrorTime = 0
    }
}
