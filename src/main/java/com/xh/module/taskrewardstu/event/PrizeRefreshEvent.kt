/*
 * Event whose only field defaults to a fixed refresh type tag.
 */
package com.xh.module.taskrewardstu.event

data class PrizeRefreshEvent(val type :String = "prize_change_refresh")
