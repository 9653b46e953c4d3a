/*
 * Sends log files to two servers and deletes each file once its server accepts it.
 * uploadLogToKibana reads a file as UTF-8 text, wraps it in JSON with the package name and type,
 * and posts it asynchronously, leaving the outcome to its callback. uploadBuryToBigData reads raw
 * bytes, gzips, Base64-encodes and encrypts them, and signs the payload with MD5. It posts
 * synchronously and returns whether the file was accepted. Both need the AUTO_UPLOAD_LOG
 * permission, an enabled network and no intercept from PollInterfaceManager, and both report
 * success or failure back to it.
 */
package com.zalnerex.launcher.log

import android.text.TextUtils
import android.util.Base64
import com.xh.xhcore.common.util.XHFileUtil
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.http.LRequestBody
import com.zalnerex.launcher.common.http.RequestHelper
import com.zalnerex.launcher.common.poll.PollInterfaceManager
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.cache.UrlCache
import com.zalnerex.launcher.data.util.NetworkUtil
import com.zaze.utils.EncryptionUtil
import com.zaze.utils.FileUtil
import com.zaze.utils.ZCallback
import com.zaze.utils.cache.GzipUtil
import java.io.FileInputStream
import org.json.JSONObject

object LogUpload {
    /**
     * 上传日志内容到kibana
     */
    fun uploadLogToKibana(packageName: String, filePath: String, type: String) {
        if (!Permission.checkPermission(Permission.AUTO_UPLOAD_LOG)) {
            MyLog.w("[Lc]::Log", "拒绝客户端日志上传操作,没有权限!($filePath)")
            return
        }
        if (!NetworkUtil.getNetworkType(BaseApplication.getInstance()).isEnable) {
            MyLog.w("[Lc]::Log", "中断客户端日志上传操作,当前没有可用网络")
            return
        }
        if (PollInterfaceManager.isIntercept(PollInterfaceManager.InterfaceName.ERROR_UPLOAD)) {
            return
        }
        val logInfo = XHFileUtil.readFile2String(filePath, "utf-8")
        // An empty read result deletes the file instead of keeping it, so it is never sent.
        if (TextUtils.isEmpty(logInfo)) {
            MyLog.w("[Lc]::Log", "日志内容为空, 不上传。$filePath")
            XHFileUtil.deleteFile(filePath)
            return
        }
        MyLog.i("[Lc]::Log", "上传本地日志到kibana")
        val requestBody = JSONObject()
        // A failed put is only printed; the request is still sent with whatever fields were set.
        try {
            requestBody.put("logContent", logInfo)
            requestBody.put("packageName", packageName)
            requestBody.put("type", type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val deviceId: String? = XhApplication.getInstance().getDeviceId_2()
        // A null or empty device id becomes "unknown" in the URL path.
        val deviceIdTme = if (TextUtils.isEmpty(deviceId)) "unknown" else deviceId
        val url: String = "${UrlCache.kibanaServerUrl}/api/v3/users/${SessionData.getUserId()}/devices/$deviceIdTme/logs"
        val request: LRequest = LRequest.Builder()
                .url(url)
                .post(LRequestBody.create(requestBody))
                .saveError(false)
                .needLog(false)
                .needGzip(true)
                .build()
        // The call can return before the response arrives; the file is deleted only in onNext, so
        // after a failed request it stays for a later call to try again.
        RequestHelper.requestWithRestful(request, object : ZCallback<String>() {
            override fun onNext(result: String) {
                MyLog.i("[Lc]::Log", "上传日志到kibana成功,删除日志($filePath)")
                PollInterfaceManager.requestSuccess(PollInterfaceManager.InterfaceName.ERROR_UPLOAD)
                XHFileUtil.deleteFile(filePath)
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                MyLog.w("[Lc]::Log",
                        "上传日志到kibana失败($filePath)($errorMsg)"
                )
                PollInterfaceManager.requestFail(PollInterfaceManager.InterfaceName.ERROR_UPLOAD)
            }

            override fun onCompleted() {
            }
        })
    }

    /**
     * 上传日志内容到大数据服务器
     */
    fun uploadBuryToBigData(filePath: String): Boolean {
        if (!Permission.checkPermission(Permission.AUTO_UPLOAD_LOG)) {
            MyLog.w("[Lc]::Log", "拒绝客户端日志上传操作,没有权限!($filePath)")
            return false
        }
        if (!NetworkUtil.getNetworkType(BaseApplication.getInstance()).isEnable) {
            MyLog.w("[Lc]::Log", "中断客户端日志上传操作,当前没有可用网络")
            return false
        }
        if (PollInterfaceManager.isIntercept(PollInterfaceManager.InterfaceName.BURY_UPLOAD)) {
            return false
        }

        // The stream is opened outside the try, so a missing file throws to the caller instead of
        // returning false.
        val content = FileUtil.readBytes(FileInputStream(filePath))
        if (content == null || content.size <= 0) {
            MyLog.w("[Lc]::Log", "日志内容为空, 不上传。$filePath")
            XHFileUtil.deleteFile(filePath)
            return false
        }
        MyLog.i("[Lc]::Log", "上传日志: $filePath")
        val jsonObject = JSONObject()
        try {
            // The same timestamp is used for ts and inside the signature input.
            val time = System.currentTimeMillis()
            jsonObject.put("appId", "YOUR_APP_ID")
            jsonObject.put("topic", "app_duration")
            jsonObject.put("ts", time)
            // Payload order: gzip the bytes, Base64 without line breaks, then LogCompress.encrypt
            // with the key; the result is both the content field and part of the signature.
            val data = Base64.encode(GzipUtil.compress(content), Base64.NO_WRAP)
            val encryptData: String = LogCompress.encrypt(data, "YOUR_LOG_KEY")
            jsonObject.put("content", encryptData)
            // The signature is the MD5 of app id, topic, encrypted content, timestamp and key,
            // joined in that order.
            jsonObject.put("sign",
                    EncryptionUtil.getMD5("YOUR_APP_ID" + "app_duration" + encryptData + time + "YOUR_LOG_KEY")
            )
            val bigDataUrl: String? = UrlCache.bigDataUrl
            // Without a server URL the method returns false after the compression work, and the
            // file stays on disk.
            if (bigDataUrl.isNullOrEmpty()) {
                return false
            }
            val url = "$bigDataUrl/api/v1/userTrackDataReceiver/collect"
            val request: LRequest = LRequest.Builder()
                    .url(url)
                    .post(LRequestBody.create(jsonObject))
                    .saveError(false)
                    .needLog(false)
                    .build()
            // Blocks the calling thread until the response arrives; true comes back only for a
            // successful response, after the file is deleted.
            val response = RequestHelper.requestWithRestfulSync(request)
            return if (response.isSuccessful()) {
                PollInterfaceManager.requestSuccess(PollInterfaceManager.InterfaceName.BURY_UPLOAD)
                XHFileUtil.deleteFile(filePath)
                true
            } else {
                PollInterfaceManager.requestFail(PollInterfaceManager.InterfaceName.BURY_UPLOAD)
                false
            }
        } catch (e: Exception) {
            // Any exception while building or sending is printed and leads to false, with the file
            // kept.
            e.printStackTrace()
        }
        return false
    }
}
