/*
 * Computes the delay before each retry: a fixed delay for the first gentlyCount attempts, then one
 * that grows by incrementalTime, capped at maxTime.
 */
package com.zalnerex.message.utils

class RetryRuleV1(
        private val defaultTime: Long = 3 * 1000L, //默认延时
        private val maxTime: Long, //最大时间
        private val gentlyCount: Int = 5, //前几次默认时间
        private val incrementalTime: Long = defaultTime//增量
) {

    private var retryCount = 0

    private var retryTime: Long = defaultTime

    fun retryNext(): Long {
        // With the defaults, calls 1–5 return 3000 and call 6 returns 6000. Call 7 returns 9000,
        // and later calls keep growing until they reach maxTime.
        val nextTime = if (++retryCount > gentlyCount) {
            retryTime + incrementalTime
        } else {
            defaultTime
        }.coerceAtLeast(0L)
                .coerceAtMost(maxTime)
        return nextTime.also {
            retryTime = nextTime
        }
    }

    /**
     * Call after a success so the next failure starts again from the short delays.
     */
    fun reset() {
        retryTime = defaultTime
        retryCount = 0
    }
}
