package com.zalnerex.launcher.control.v2.data

import com.zalnerex.launcher.common.data.entity.RecordContentBean

/**
 *
 * 用来返回接口数据和加载数据的状态  是否是下拉刷新
 * isLastPage 是否即将加载到最后一页了
 */
data class ControlRecordListItemBean(
    val isRefresh: Boolean,
    val isLastPage: Boolean = false,
    val content: List<RecordContentBean>? = null

)
