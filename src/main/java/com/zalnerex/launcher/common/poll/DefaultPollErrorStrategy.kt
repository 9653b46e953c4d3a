/*
 * Backs off after repeated failures: past three errors, calls are blocked for (errorCount − 3) ×
 * 10 minutes from the last error, capped at one hour; a success clears the record.
 */
package com.zalnerex.launcher.common.poll

open class DefaultPollErrorStrategy : PollErrorStrategy {

    override val triggerCount = 3

    override val intervalCoefficient = 1000 * 60 * 10L

    override val maxInterval = 1000 * 60 * 60L

    override fun onError(errorInfo: PollInterfaceErrorInfo) {
        errorInfo.errorCount++
        errorInfo.lastErrorTime = System.currentTimeMillis()
    }

    override fun onSuccess(errorInfo: PollInterfaceErrorInfo) {
        errorInfo.reset()
    }

    override fun onIntercept(errorInfo: PollInterfaceErrorInfo): Boolean {
        // For example, 5 errors block for 20 minutes; at 3 or fewer the limit is zero or negative,
        // so nothing is blocked.
        val waitTime = errorInfo.errorCount - triggerCount
        return (System.currentTimeMillis() - errorInfo.lastErrorTime) < minOf(
            waitTime * intervalCoefficient,
            maxInterval
        )
    }
}
