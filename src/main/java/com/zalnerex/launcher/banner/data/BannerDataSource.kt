package com.zalnerex.launcher.banner.data

import com.zalnerex.launcher.common.data.entity.Banner
import com.zalnerex.launcher.common.http.LResponse

import kotlinx.coroutines.flow.Flow

interface BannerDataSource {
    /**
     * saveBanners takes the raw JSON string, while getBanners returns the parsed list.
     */
    interface Local {
        /**
         * 获取本地轮播图信息
         *
         * @return 轮播图列表
         */
        fun getBanners(): List<Banner>

        /**
         * 保存轮播图信息
         *
         * @param banners 轮播图列表
         */
        fun saveBanners(banners: String)
    }

    /**
     * Returns the raw response, and parsing is left to the caller.
     */
    interface Remote {
        /**
         * 请求轮播图信息
         *
         * @param userId 用户id
         * @param modeId 当前模式ID
         *
         * @return 轮播图列表
         */
        fun refresh(userId: Long, modeId: Long): Flow<LResponse>
    }

}
