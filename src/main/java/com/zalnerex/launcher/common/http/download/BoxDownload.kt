/*
 * Runs a download of the request's URL through BoxServer as one step of an interceptor chain.
 * While the box transfer is running, its URL is kept in a shared synchronized set that isFromBox
 * reads, and its proxy is registered with DownloadTaskManager under that URL. Both are cleared on
 * success and on failure. Start, progress and results go to the request's downloadCallback. On
 * failure, every error code but one passes the unchanged request to the next interceptor.
 */
package com.zalnerex.launcher.common.http.download

import android.text.TextUtils
import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.interceptor.Interceptor
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.service.box.BoxServer
import com.zalnerex.service.file.FileServiceCallback
import com.zalnerex.service.file.FileServiceStatus
import com.xh.xhcore.common.http.strategy.xh.download.XHDownloadOkHttpProxy
import java.util.Collections
import java.util.HashSet

/**
 * 智能盒子下载拦截器
 * @param downloadReq 外部传入的请求参数
 */
internal class BoxDownload(private val downloadReq: FileServiceStatus.DownRequest? = null) : Interceptor<LRequest, Unit?> {

    /**
     * This method does not call chain.process itself; the chain continues only from the failed
     * callback, so a successful box download ends the chain.
     */
    override fun intercept(chain: Interceptor.Chain<LRequest, Unit?>) {
        val request = chain.input()
        val url = request.url
        val downloadCallback = request.downloadCallback
        //若外部传入特殊的参数，则不再新建 DownRequest
        val downReq = downloadReq ?: FileServiceStatus.DownRequest(request.url, request.savePath)
        //标识为下载拦截器标识
        downReq.setFlag(1)
        BoxServer.getInstance()
                .download(downReq, object : FileServiceCallback.Download() {
                    override fun beforeStart(isFromBox: Boolean, downloadProxy: XHDownloadOkHttpProxy?) {
                        // The URL is recorded before the null check on the proxy, so isFromBox
                        // reports true even when downloadProxy is null, in which case onStart is
                        // never called.
                        URL_SET.add(url)
                        downloadProxy?.also { proxy ->
                            proxy.setExchangeToMainThread(false)
                            DownloadTaskManager.addDownloadTask(url, proxy)
                            downloadCallback?.onStart(proxy.id)
                        }
                    }

                    override fun onProgress(id: Int, total: Double, now: Double, jsonParam: String?) {
                        //分发进度
                        downloadCallback?.onProgress(id, total, now, jsonParam)
                    }

                    override fun success(path: String?) {
                        MyLog.i("[Lc]::Download", "从盒子下载成功!! $url")
                        URL_SET.remove(url)
                        DownloadTaskManager.removeDownloadTask(url)
                        // The id reported is -1 rather than the proxy id, and a null savePath is
                        // reported as an empty string.
                        downloadCallback?.onSuccess(-1, path, request.savePath ?: "")
                    }

                    override fun failed(code: Int, msg: String?) {
                        MyLog.w("[Lc]::Download", "从盒子下载失败!! $url")
                        URL_SET.remove(url)
                        DownloadTaskManager.removeDownloadTask(url)
                        //除特定错误码外，都交给后续拦截器重新下载
                        if (needRetryDownload(code)) {
                            // The URL has already been removed from URL_SET, so isFromBox returns
                            // false for it while later interceptors retry it.
                            chain.process(request)
                        } else {
                            downloadCallback?.onFailed(-1, code, msg, "")
                        }
                    }
                })
    }

    companion object {

        /**
         * 正在从盒子下载的 url
         */
        private val URL_SET: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())

        /**
         * url 是否是从盒子下载的
         */
        fun isFromBox(url: String?) = !TextUtils.isEmpty(url) && URL_SET.contains(url)

        /**
         * For example, code 500 gives true and is retried down the chain, while 107001301 gives
         * false and goes straight to onFailed.
         */
        private fun needRetryDownload(errorCode: Int) = errorCode != 107001301
    }
}
