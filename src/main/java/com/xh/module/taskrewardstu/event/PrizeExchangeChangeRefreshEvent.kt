package com.xh.module.taskrewardstu.event

/**
 * 兑换数量发生了变化 刷新奖品列表
 *
 */
data class PrizeExchangeChangeRefreshEvent(val type: String = "prize_exchange_change_refresh")
