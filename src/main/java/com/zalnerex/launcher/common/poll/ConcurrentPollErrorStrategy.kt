/*
 * Ignores any error within five seconds of the last counted one; otherwise counts it like the
 * default strategy.
 */
package com.zalnerex.launcher.common.poll

/**
 *  描述 : 高并发接口使用此策略
 */
class ConcurrentPollErrorStrategy : DefaultPollErrorStrategy() {

    /**
     * 距上次错误不足5秒的错误不计数
     */
    override fun onError(errorInfo: PollInterfaceErrorInfo) {
        if ((System.currentTimeMillis() - errorInfo.lastErrorTime) < 5000) return
        super.onError(errorInfo)
    }
}
