/*
 * Opens a web view with the practice detail page for a daily task. openDetail asks loadUrl for the
 * page's base address. loadUrl uses the cached address, or runs loadUrlFromNet through the view
 * model's request and stores the result on success. Every caller of this singleton shares that
 * cached address.
 */
package com.xh.module.taskrewardstu.helper

import android.app.Activity
import android.content.Intent
import com.google.gson.reflect.TypeToken
import com.xh.module.taskrewardstu.base.BaseRequestModel
import com.xh.module.taskrewardstu.http.response.DailyTaskDto
import com.xh.module.taskrewardstu.http.response.TakeH5UrlResponse
import com.xh.module.taskrewardstu.modules.webview.WebViewActivity
import com.xh.response.libcommon.base.LibBaseViewModel
import com.xh.response.libcommon.base.core.request
import com.xh.response.libcommon.exception.customError
import com.xh.response.libcommon.extension.catchXhNetTip
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * 功能：成绩
 */
object TranscriptsHelper : BaseRequestModel() {

    // Cached detail page address, loaded once from the server
    private var url: String? = null

    fun openDetail(viewModel: LibBaseViewModel, activity: Activity, data: DailyTaskDto) {
        loadUrl(viewModel, {
            activity.startActivity(Intent(activity, WebViewActivity::class.java).apply {
                putExtra("PARAMS_TITLE", "练习详情")
                // The task id and quality type go on the base address as query parameters, e.g.
                // base?subTaskId=5&model=2.
                putExtra("PARAMS_URL", "$it?subTaskId=${data.id}&model=${data.qualityType}")
            })
        })
    }

    private fun loadUrl(
        viewModel: LibBaseViewModel,
        call: (String) -> Unit,
        errorCall: () -> Unit = {}
    ) {
        // Copying the field to a local lets the null-or-empty check smart-cast it to a non-null
        // String.
        val cachedUrl = url
        if (!cachedUrl.isNullOrEmpty()) {
            call(cachedUrl)
        } else
            viewModel.request(loadUrlFromNet()) {
                success {
                    // Only a successful result is cached, so a failed load leaves url unset and
                    // the next call tries the network again.
                    url = it
                    call(it)
                }
                error {
                    errorCall()
                }
            }
    }

    private fun loadUrlFromNet(): Flow<String> =
        checkUserId {
            val request = getRequest(HttpRequestMethod.GET, "/api/v1/configure/users/$it/h5/url")
            val type = object : TypeToken<TakeH5UrlResponse>() {}.type
            flow<TakeH5UrlResponse> {
                emit(ApiRequestHelper.sendAsSuspend(request, type))
            }.catchXhNetTip("获取素养详情地址失败")
        }.map {
            // A missing or empty detail address goes to customError instead of being passed on.
            it.getQualityDetailUrl().takeIf { detailUrl -> !detailUrl.isNullOrEmpty() } ?: customError("获取素养详情地址失败")
        }

}
