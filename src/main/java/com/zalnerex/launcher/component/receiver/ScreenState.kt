/*
 * Sealed set of singleton screen states: screen turned on, unlock finished, and screen turned off.
 */
package com.zalnerex.launcher.component.receiver

/**
 * 此类代表手机屏幕状态更改的一些状态
 */
sealed class ScreenState {
    /**
     * 开屏
     */
    object ScreenOn: ScreenState()

    /**
     * 屏幕解锁完成
     */
    object UserPresent: ScreenState()

    object ScreenOff: ScreenState()

}
