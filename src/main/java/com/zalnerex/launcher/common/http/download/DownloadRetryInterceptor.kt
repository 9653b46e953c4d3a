package com.zalnerex.launcher.common.http.download

import com.zalnerex.launcher.common.download.DownloadCallback
import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.interceptor.Interceptor
import com.zalnerex.launcher.component.MyLog

/**
 * Tries the rest of the chain again when it fails, up to maxRetry more times; the caller hears
 * only of the last failure.
 */
class DownloadRetryInterceptor(private val maxRetry: Int = 2) : Interceptor<LRequest, Unit?> {

    override fun intercept(chain: Interceptor.Chain<LRequest, Unit?>) {
        val request = chain.input()
        val callback = request.downloadCallback
        attempt(chain, request, callback, 0)
    }

    private fun attempt(chain: Interceptor.Chain<LRequest, Unit?>, request: LRequest, callback: DownloadCallback?, times: Int) {
        val builder = request.newBuilder()
        builder.downloadCallback = object : DownloadCallback {
            override fun onStart(id: Int) {
                callback?.onStart(id)
            }

            override fun onProgress(id: Int, fileTotalSize: Double, fileDownSize: Double, url: String?) {
                callback?.onProgress(id, fileTotalSize, fileDownSize, url)
            }

            override fun onSuccess(id: Int, url: String?, savePath: String) {
                callback?.onSuccess(id, url, savePath)
            }

            override fun onFailed(id: Int, code: Int, url: String?, savePath: String) {
                if (times < maxRetry) {
                    MyLog.i("[Lc]::Download", "下载失败，重试(${times + 1}): $url")
                    attempt(chain, request, callback, times + 1)
                } else {
                    callback?.onFailed(id, code, url, savePath)
                }
            }
        }
        chain.process(builder.build())
    }
}
