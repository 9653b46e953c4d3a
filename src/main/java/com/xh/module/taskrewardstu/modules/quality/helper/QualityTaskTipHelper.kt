/*
 * Keeps one task info response in a process-wide object and serves tips from it. loadTip returns
 * the cached response when there is one; otherwise it fetches through Model.getTip and stores the
 * result as it passes. initTip fetches without a loading indicator, then preloads every tip
 * picture with Glide. getTip picks the tip whose type matches the enum and clears the cache on a
 * miss. clear drops the cache so the next load fetches again.
 */
package com.xh.module.taskrewardstu.modules.quality.helper

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.reflect.TypeToken
import com.xh.module.taskrewardstu.base.BaseRequestModel
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.modules.quality.QualityTaskTypeEnum
import com.xh.module.taskrewardstu.modules.quality.net.QualityTaskInfoRes
import com.xh.module.taskrewardstu.modules.quality.net.QualityTaskTip
import com.xh.response.libcommon.base.core.request
import com.xh.response.libcommon.base.core.requestNoLoading
import com.xh.response.libcommon.extension.catchXhNetTip
import com.xh.response.libcommon.extension.toast
import com.xh.xhcore.common.base.XhBaseApplication
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach

/**
 *   素养任务描述帮助类。内部实现拉取数据、预加载图片逻辑，返回对应的提示
 */
object QualityTaskTipHelper {
    /**
     * Written by loadTip and clear, and read by startPreload; null means the next loadTip goes to
     * the network.
     */
    private var curInfoRes: QualityTaskInfoRes? = null

    /**
     * 创建就拉取数据并且预加载图片
     */
    fun initTip(vm: BaseViewModel) {
        // Preloading runs only on success, because startPreload reads the curInfoRes that loadTip
        // has just stored; errors are ignored.
        requestNoLoading(vm, loadTip()) {
            success { startPreload() }
            catch { }
        }
    }

    fun startPreload() {
        // Does nothing when curInfoRes or its data is null, and any exception is swallowed.
        runCatching {
            curInfoRes?.data?.forEach {
                preloadTip(it)
            }
        }
    }

    fun preloadTip(tip: QualityTaskTip) {
        // Tips without a pictureUrl are skipped.
        val pictureUrl = tip.pictureUrl ?: return
        runCatching {
            Glide.with(XhBaseApplication.mContext)
                .load(pictureUrl)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .preload()
        }
    }

    /**
     * 获取对应的提示
     */
    fun getTip(vm: BaseViewModel, type: QualityTaskTypeEnum, success: (QualityTaskTip) -> Unit) {
        request(vm, loadTip()) {
            success {
                // The first tip whose type equals type.value wins.
                val target = it.data?.firstOrNull { tip -> tip.type == type.value }
                if (target != null) {
                    success.invoke(target)
                } else {
                    // Clearing means the next getTip fetches fresh data instead of reusing a
                    // response that lacks this type.
                    clear()
                    "获取提示信息失败".toast()
                }
            }
        }
    }

    private fun loadTip(): Flow<QualityTaskInfoRes> {
        // curInfoRes is read when loadTip is called, not when the flow is collected.
        return flowOf(curInfoRes).flatMapConcat {
            if (it != null) {
                flowOf(it)
            } else {
                Model.getTip().onEach { res -> curInfoRes = res }
            }
        }
    }


    /**
     * 清除已缓存的描述
     */
    fun clear() {
        curInfoRes = null
    }


    object Model : BaseRequestModel() {
        /**
         * 获取素养任务描述数据
         */
        fun getTip(): Flow<QualityTaskInfoRes> {
            return this.checkUserId {
                val request = getRequest(HttpRequestMethod.GET, "/api/v1/quality/task/info")
                // The TypeToken keeps the full generic type so sendAsSuspend can deserialize into
                // QualityTaskInfoRes.
                val type = object : TypeToken<QualityTaskInfoRes>() {}.type
                flow<QualityTaskInfoRes> {
                    emit(ApiRequestHelper.sendAsSuspend(request, type))
                }.catchXhNetTip("获取基础素养描述失败")
            }
        }
    }
}
