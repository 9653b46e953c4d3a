/*
 * Fetches a student's daily recommendation data and opens the recommendation detail page through
 * the router. Both requests take the student id from checkUserId. openDetail calls loadUrl, which
 * uses the address in url if it is set and otherwise runs loadUrlFromNet inside the view model's
 * request, storing the result before passing it to the router.
 */
package com.xh.module.taskrewardstu.modules.webview

import com.google.gson.reflect.TypeToken
import com.xh.module.taskrewardstu.base.BaseRequestModel
import com.xh.module.taskrewardstu.http.response.TakeH5UrlResponse
import com.xh.module.taskrewardstu.modules.RouterManager
import com.xh.response.libcommon.base.LibBaseViewModel
import com.xh.response.libcommon.base.core.request
import com.xh.response.libcommon.exception.customError
import com.xh.response.libcommon.extension.catchXhNetTip
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

object DailyRecommendHelper : BaseRequestModel() {

    // Cached recommend page address, filled after the first successful load
    private var url: String? = null

    /**
     * Sends the student id as both userId and studentId, plus startTime, and parses the reply as
     * DailyRecommendRes through a TypeToken.
     */
    fun getCount(startTime: Long): Flow<DailyRecommendRes> {
        return checkUserId { studentId ->
            val request = getRequest(HttpRequestMethod.GET, "/api/v1/recommend/content/users/$studentId/info")
                .addParams("userId",studentId)
                .addParams("studentId",studentId)
                .addParams("startTime",startTime)
            val type = object : TypeToken<DailyRecommendRes>() {}.type
            flow { emit(ApiRequestHelper.sendAsSuspend<DailyRecommendRes>(request, type)) }.catchXhNetTip("获取每日精选失败")
        }
    }

    fun openDetail(viewModel: LibBaseViewModel) {
        loadUrl(viewModel, { url -> RouterManager.openDailyRecommendDetail(url) })
    }

    private fun loadUrl(viewModel: LibBaseViewModel, call: (String) -> Unit, errorCall: () -> Unit = {}) {
        // The local copy allows the smart cast; an empty cached address counts as missing and
        // starts a new load.
        val u = url
        if (!u.isNullOrEmpty()) {
            call(u)
            return
        }
        viewModel.request(
            loadUrlFromNet(),
        ) {
            success {
                // Only a successful load fills the cache, so after a failure the next call tries
                // the network again.
                url = it
                call(it)
            }
            error {
                errorCall()
            }
        }

    }


    private fun loadUrlFromNet(): Flow<String> {
        return checkUserId { studentId ->
            val request = getRequest(HttpRequestMethod.GET, "/api/v1/configure/users/$studentId/h5/url")
            val type = object : TypeToken<TakeH5UrlResponse>() {}.type
            flow { emit(ApiRequestHelper.sendAsSuspend<TakeH5UrlResponse>(request, type)) }.catchXhNetTip("获取每日推荐地址失败")
        }.map {
            val u = it.getRecommendUrl()
            // customError returns Nothing, so only a non-empty address reaches callers as a
            // String.
            if (u.isNullOrEmpty()) customError("获取每日推荐地址失败")
            u
        }
    }
}
