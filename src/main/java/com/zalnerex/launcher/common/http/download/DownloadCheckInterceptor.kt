package com.zalnerex.launcher.common.http.download

import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.interceptor.Interceptor
import com.zalnerex.launcher.component.MyLog
import com.zaze.utils.EncryptionUtil
import java.io.File

/**
 * First step of a download: a request without url or save path fails at once; a file already at
 * the save path with the wanted md5 succeeds without downloading.
 */
class DownloadCheckInterceptor : Interceptor<LRequest, Unit?> {

    override fun intercept(chain: Interceptor.Chain<LRequest, Unit?>) {
        val request = chain.input()
        val savePath = request.savePath
        if (request.url.isEmpty() || savePath.isNullOrEmpty()) {
            MyLog.w("[Lc]::Download", "下载参数错误: ${request.url} >> $savePath")
            request.downloadCallback?.onFailed(-1, -1, request.url, savePath ?: "")
            return
        }
        val file = File(savePath)
        val md5 = request.md5
        if (!md5.isNullOrEmpty() && file.exists() && md5.equals(fileMd5(file), true)) {
            MyLog.i("[Lc]::Download", "文件已存在: $savePath")
            request.downloadCallback?.onSuccess(-1, request.url, savePath)
            return
        }
        chain.process(request)
    }

    private fun fileMd5(file: File): String? = try {
        EncryptionUtil.getMD5(file)
    } catch (e: Throwable) {
        null
    }
}
