/*
 * Combines the remote and local banner sources behind BannerModel and publishes refreshed banners
 * through one shared flow. A refresh parses the response, saves the raw JSON and emits the valid
 * banners. getBanners reads the latest emission, falling back first to the saved file and then to
 * a placeholder.
 */
package com.zalnerex.launcher.banner.data

import com.zalnerex.launcher.common.data.entity.Banner
import com.zalnerex.launcher.common.model.BannerModel
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.ext.parseJsonToList

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class BannerModelImpl : BannerModel {
    companion object {
        /**
         * Held in the companion so every instance shares it. A replay of one lets late collectors
         * and getBanners see the last list.
         */
        private val _banners: MutableSharedFlow<List<Banner>> by lazy { MutableSharedFlow(1) }
    }

    private val local = BannerLocalDataSource()
    private val remote = BannerRemoteDataSource()

    override fun refresh(modeId: Long): Flow<List<Banner>> {
        val userId = SessionData.getUserId()
        return remote.refresh(userId, modeId)
            .map {
                if (it.isSuccessful()) {
                    val banners = parseJsonToList(it.responseBody, Banner::class.java)
                    if (banners != null) {
                        local.saveBanners(it.responseBody)
                        // Only the emitted list is filtered by isTypeValid; the list returned from
                        // map keeps every parsed banner.
                        _banners.emit(banners.filter { banner -> banner.isTypeValid() })
                    }
                    return@map banners ?: emptyList()
                } else {// 返回失败，返回空列表
                    MyLog.w(message = "刷新轮播图失败！")
                    return@map emptyList()
                }
            }.catch {
                MyLog.w(message = "刷新轮播图发生异常！")
                emit(emptyList())
            }
    }

    override fun getBanners(): List<Banner> {
        val banners = if (_banners.replayCache.isNotEmpty()) {
            _banners.replayCache.last()
        } else {
            local.getBanners()
        }

        // The emptiness check runs before filtering, so a list whose banners all fail isTypeValid
        // comes back empty instead of as the placeholder.
        return if (banners?.isNotEmpty() == true) {
            banners.filter { it.isTypeValid() }
        } else {
            listOf(Banner(-1, -1, "", "", ""))
        }
    }

    override fun observerBanners(): MutableSharedFlow<List<Banner>> {
        return _banners
    }
}
