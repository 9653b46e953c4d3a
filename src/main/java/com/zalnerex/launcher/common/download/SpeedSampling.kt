/*
 * Tracks one package's cumulative downloaded size and reports how much it grew between reads.
 * After update(1000) the first read gives 1000; after update(1500) the next read gives 500; a read
 * with no update in between gives 0.
 */
package com.zalnerex.launcher.common.download

/**
 * 速度采样
 */
class SpeedSampling(val pkgName: String) : SpeedStatistics.DownloadTask {
    private var currentSize: Double = 0.0
    private var lastSamplingSize: Double = 0.0

    fun update(currentSize: Double) {
        this.currentSize = currentSize
    }

    override fun getIncrementSize(): Double {
        val increment = currentSize - lastSamplingSize
        lastSamplingSize = currentSize
        return increment
    }

    override fun start() {
    }

    override fun getPackageName(): String {
        return pkgName
    }

    override fun finish() {
    }
}
