/*
 * Declares banner data access: a MutableSharedFlow for observers, a local snapshot getter, and a
 * refresh by mode ID that returns a Flow.
 */
package com.zalnerex.launcher.common.model

import com.zalnerex.launcher.common.data.entity.Banner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

interface BannerModel {
    fun observerBanners(): MutableSharedFlow<List<Banner>>

    /**
     * log: 获取本地的Banner数据
     */
    fun getBanners(): List<Banner>

    /**
     * Description: 刷新Banner数据
     *
     */
    fun refresh(modeId: Long): Flow<List<Banner>>
}
