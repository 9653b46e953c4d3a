package com.zalnerex.launcher.common.event

/**
 * desc   : 管控设置项变更
 */
class ControlSettingEvent
