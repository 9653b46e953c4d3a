/*
 * Builds and runs the download interceptor chain for one LRequest. Interceptors added through the
 * chaining methods are placed between a DownloadCheckInterceptor at the front and an
 * OkHttpDownload at the end. executeByService instead hands the request and only the added
 * interceptors to a DownloadService when one is given and the device check passes.
 */
package com.zalnerex.launcher.common.http.download

import com.zalnerex.launcher.common.download.DownloadService
import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.interceptor.Interceptor
import com.zalnerex.launcher.common.interceptor.RealInterceptorChain
import com.zalnerex.launcher.common.util.DeviceModelUtil

/**
 * 下载
 */

class DownloadCall(val request: LRequest) {

    /**
     * 拦截器
     */
    private val interceptors = ArrayList<Interceptor<LRequest, Unit?>>()

    /**
     * 添加拦截器
     */
    fun addInterceptor(interceptor: Interceptor<LRequest, Unit?>): DownloadCall {
        interceptors.add(interceptor)
        return this
    }

    /**
     * 添加拦截器
     */
    fun addInterceptors(interceptors: List<Interceptor<LRequest, Unit?>>?): DownloadCall {
        // A null list is ignored and this still returns the call, so chained calls keep working.
        if (interceptors != null) {
            this.interceptors.addAll(interceptors)
        }
        return this
    }

    /**
     * 使用拦截器链直接下载
     */
    fun execute() {
        // The list is rebuilt on every call and the stored interceptors are not changed, so
        // calling execute twice runs the check and network steps twice.
        val mutableList = mutableListOf<Interceptor<LRequest, Unit?>>()
        //首先加入 检查 拦截器
        mutableList.add(DownloadCheckInterceptor())
        //加入用户的拦截器
        mutableList.addAll(interceptors)
        //加入网络下载拦截器
        mutableList.add(OkHttpDownload())
        //执行
        RealInterceptorChain(mutableList, request).process(request)
    }

    /**
     * 下载服务可用且设备支持时交给下载服务下载，否则直接下载
     */
    fun executeByService(downloadService: DownloadService?) {
        // Both conditions must hold; a null service or an unsupported device falls back to the
        // local chain.
        if (downloadService != null && DeviceModelUtil.isHuaWeiHEMSupport()) {
            //下载服务已经设置，则用远程服务下载
            downloadService.downloadFile(request, interceptors)
        } else {
            execute()
        }
    }

}
