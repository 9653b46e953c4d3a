/*
 * Tracks a growing retry delay that stops growing once it reaches the cap; reset() returns it to
 * the starting value.
 */
package com.zalnerex.message.utils;

/**
 * 重试规则类 <br>
 * <p>
 * 支持递增时延
 */
public class RetryRule {
    // 重试时间间隔ms
    private long retryTime;
    // 最大间隔
    private long maxTime;
    // 初始间隔
    private long init;

    public RetryRule(long maxTime) {
        this(0, maxTime);
    }

    public RetryRule(long init, long maxTime) {
        if (maxTime < 0) maxTime = 0;
        if (init < 0) init = 0;
        this.retryTime = init;
        this.init = init;
        this.maxTime = maxTime;
    }

    /**
     * 递增重试间隔，到达最大值后保持最大值
     */
    public long retryDelay(long addTime) {
        // The cap is checked before adding, so one step can overshoot it. With init 0, max 5000
        // and step 2000, the delays are 2000, 4000, 6000, then 5000.
        if (this.retryTime >= this.maxTime) {
            this.retryTime = this.maxTime;
        } else {
            this.retryTime += addTime;
        }
        return this.retryTime;
    }

    public void reset() {
        this.retryTime = this.init;
    }

    public long getRetryTime() {
        return retryTime;
    }
}
