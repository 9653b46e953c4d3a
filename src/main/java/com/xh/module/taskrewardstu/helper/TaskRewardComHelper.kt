/*
 * Fetches the treasure H5 page URL, caches it and opens it through the router. openTreasure asks
 * Treasure.loadUrl for the URL. loadUrl hands back the cached value at once, or runs
 * loadUrlFromNet inside the view model's request and stores the result on success. The cache lives
 * in the Treasure object, so every caller shares it.
 */
package com.xh.module.taskrewardstu.helper

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.xh.module.taskrewardstu.base.BaseRequestModel
import com.xh.module.taskrewardstu.http.response.TakeH5UrlResponse
import com.xh.module.taskrewardstu.modules.RouterManager
import com.xh.response.libcommon.base.LibBaseViewModel
import com.xh.response.libcommon.base.core.request
import com.xh.response.libcommon.exception.customError
import com.xh.response.libcommon.extension.catchXhNetTip
import com.xh.response.libcommon.extension.toast
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

object TaskRewardComHelper {

    object Treasure : BaseRequestModel() {

        /**
         * Written only in success callbacks, so a failed load leaves it empty and the next call
         * goes to the network again.
         */
        private var treasureUrl: String? = null

        /**
         * 加载宝物url
         * @param call 只在加载url成功后回调
         */
        fun loadUrl(viewModel: LibBaseViewModel, call: (String) -> Unit) {
            if (treasureUrl.isNullOrEmpty()) {
                viewModel.request(loadUrlFromNet()) {
                    success {
                        treasureUrl = it
                        call(it)
                    }
                }
            } else {
                call(treasureUrl!!)
            }
        }

        /**
         * 加载宝物url
         * @param call 只在加载url成功后回调
         * @param errorCall 加载失败回调
         */
        fun loadUrl(viewModel: LibBaseViewModel, call: (String) -> Unit, errorCall: () -> Unit = {}) {
            // Works like the two-argument overload, but also reports a failed network load through
            // errorCall.
            if (treasureUrl.isNullOrEmpty()) {
                viewModel.request(loadUrlFromNet()) {
                    success {
                        treasureUrl = it
                        call(it)
                    }
                    error {
                        errorCall()
                    }
                }
            } else {
                call(treasureUrl!!)
            }
        }

        /**
         * 从网络获取宝物url，地址为空时抛出错误
         */
        fun loadUrlFromNet(): Flow<String> {
            return checkUserId { userId ->
                val request = getRequest(
                    HttpRequestMethod.GET,
                    "/api/v1/configure/users/$userId/h5/url"
                )
                // The anonymous subclass captures the full generic type, so the response can be
                // parsed into TakeH5UrlResponse.
                val type = object : TypeToken<TakeH5UrlResponse>() {}.type
                flow<TakeH5UrlResponse> {
                    emit(ApiRequestHelper.sendAsSuspend(request, type))
                }.catchXhNetTip("获取宝库地址失败")
            }.map {
                val url = it.getUrl()
                if (url.isNullOrEmpty()) customError("获取宝库地址失败")
                url
            }
        }

    }


    /**
     * 前往宝物
     */
    fun openTreasure(context: Context, viewModel: LibBaseViewModel) {
        // The trailing lambda resolves to the two-argument overload, because Kotlin prefers the
        // candidate that needs no default value; a failed load therefore reaches no callback here.
        Treasure.loadUrl(viewModel) {
            if (it.isEmpty()) {
                "宝物地址获取失败".toast()
                return@loadUrl
            }
            RouterManager.openTreasure(it)
        }
    }


}
