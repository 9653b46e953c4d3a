/*
 * Closed set of payload-free event tokens. The private constructor lets only the nested singleton
 * objects extend it, so each event is a single shared instance that listeners can compare by
 * identity.
 */
package com.zalnerex.launcher.common.event

abstract class EventObject private constructor() {
    /**
     * 刷新页面
     */
    object RefreshPageData : EventObject()

    /**
     * 刷新时间管控页面数据
     */
    object RefreshTimeControl : EventObject()

    /**
     * 刷新管控模式页面数据
     */
    object RefreshControlMode : EventObject()

    /**
     * 刷新情景管控页面数据
     */
    object RefreshSceneControl : EventObject()

    /**
     * 刷新主题
     */
    object RefreshTheme : EventObject()

    /**
     *背景壁纸变化
     */
    object RefreshStudyDeskBg : EventObject()

    /**
     * 刷新倒计时
     */
    object CountDownUpdateEvent : EventObject()
    object CountDownSwitchEvent : EventObject()

    object AutoLogReportingEvent : EventObject()

    object WifiConnectedEvent : EventObject()
}
