package com.zalnerex.launcher.common.http.download

import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.interceptor.Interceptor
import com.zalnerex.launcher.component.MyLog
import com.zaze.utils.EncryptionUtil
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Last step of a download: fetches the url with OkHttp into a temporary file beside the save
 * path, checks the md5 when one is given, then moves it onto the save path.
 */
class OkHttpDownload : Interceptor<LRequest, Unit?> {

    companion object {
        private val NEXT_ID = AtomicInteger(1)
        private val client by lazy {
            OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build()
        }
    }

    override fun intercept(chain: Interceptor.Chain<LRequest, Unit?>) {
        val request = chain.input()
        val url = request.url
        val savePath = request.savePath ?: ""
        val callback = request.downloadCallback
        val id = NEXT_ID.getAndIncrement()
        val call = client.newCall(Request.Builder().url(url).build())
        DownloadTaskManager.addDownloadTask(url, call)
        callback?.onStart(id)
        val target = File(savePath)
        val temp = File("$savePath.download")
        try {
            call.execute().use { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    throw DownloadException(response.code())
                }
                target.parentFile?.mkdirs()
                val total = body.contentLength().toDouble()
                var done = 0.0
                body.byteStream().use { input ->
                    temp.outputStream().use { output ->
                        val buffer = ByteArray(8 * 1024)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            done += n
                            callback?.onProgress(id, total, done, url)
                        }
                    }
                }
            }
            val md5 = request.md5
            if (!md5.isNullOrEmpty() && !md5.equals(EncryptionUtil.getMD5(temp), true)) {
                throw DownloadException(-2)
            }
            if (target.exists()) target.delete()
            if (!temp.renameTo(target)) {
                temp.copyTo(target, true)
                temp.delete()
            }
            DownloadTaskManager.removeDownloadTask(url)
            callback?.onSuccess(id, url, savePath)
        } catch (e: Throwable) {
            temp.delete()
            DownloadTaskManager.removeDownloadTask(url)
            MyLog.w("[Lc]::Download", "下载失败: $url", e)
            callback?.onFailed(id, (e as? DownloadException)?.code ?: -1, url, savePath)
        }
    }

    private class DownloadException(val code: Int) : Exception("download failed: $code")
}
