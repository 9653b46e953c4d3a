/*
 * Wraps the server calls behind device sign-off: an accessory lookup by device model, a form
 * upload, a sign-in status query, a download of RarelyWord.txt, a probe of that file's change
 * time, and an "ignored" post. Requests go through the BaseRemoteDataSource helpers requestGetFul,
 * requestPostFul, getSync and requestByFlow. Identity comes from SessionData's user id and
 * XhApplication's deviceId_2. The change-time probe is the only one that blocks: it holds a
 * request-scheduler thread on a latch until the HEAD callback answers.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.common.base.deviceId_2
import android.os.Build

import com.xh.xhcore.common.http.XHRequestCallBack
import com.xh.xhcore.common.http.strategy.xh.download.XHDownloadOkHttpProxy
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.config.Configuration
import com.zalnerex.launcher.common.download.DownloadCallback
import com.zalnerex.launcher.common.download.DownloadManager
import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.http.LRequestBody
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.db.BaseRemoteDataSource
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zaze.utils.ZCallback

import io.reactivex.Observable

import java.util.Date
import java.util.HashMap
import java.util.concurrent.CountDownLatch

import kotlinx.coroutines.flow.Flow

import okhttp3.Response

class SignatureRemoteDataSource : BaseRemoteDataSource(), SignatureDataSource.Remote {

    override fun reqFittingsInfos(callback: ZCallback<String>) {
        val params: MutableMap<String, String> = HashMap()
        // The accessory query is keyed only by Build.MODEL, so every device of the same model
        // sends the same request.
        params["model"] = Build.MODEL
        requestGetFul("/api/v1/admin/platform/getAccessory", params, callback)
    }

    override fun uploadSignatureForm(json: String, callback: ZCallback<String>) {
        requestPostFul("/api/v1/admin/platform/signForDevice", json, callback)
    }

    override fun reqSignatureState(): Observable<LResponse> {
        val params: MutableMap<String, String> = HashMap()
        params["userId"] = SessionData.getUserId().toString()
        // Status is asked for one user and device pair, reading both ids when the method is
        // called.
        params["deviceId"] = XhApplication.getInstance().deviceId_2
        return getSync("/api/v1/admin/platform/getSignInStatus", params)
    }

    override fun downloadRarelyWordFile(safePath: String, downloadCallback: DownloadCallback) {
        // The path embeds Configuration's environment mode, so each environment downloads its own
        // copy of RarelyWord.txt to safePath.
        val path = "https://oss-files.example/CA106002/launcher/${Configuration.getEnvironmentMode()}" + "/RarelyWord.txt"
        MyLog.i("[Lc]::Http", "获取生僻字文件变更时间$path")
        DownloadManager.download(path, safePath, null, downloadCallback)
    }

    override fun getRarelyWordsChangeTime(): Observable<Long> {
        // fromCallable builds the path only when subscribed, and subscribeOn puts the blocking map
        // step on the request scheduler.
        return Observable.fromCallable { "https://oss-files.example/CA106002/launcher/${Configuration.getEnvironmentMode()}" + "/RarelyWord.txt" }
            .subscribeOn(ThreadPlugins.requestScheduler())
            .map { path ->
                MyLog.i("[Lc]::Http", "获取生僻字文件变更时间$path")
                // Stays -1 when the request fails or the header is missing or unparsable, so
                // subscribers receive -1 rather than an error.
                var time = -1L
                // The callback may run on another thread; this count-1 latch makes the map step
                // wait until successInner or failed releases it.
                val countDownLatch = CountDownLatch(1)
                // HEAD request only, to read the file's Last-Modified header
                XHDownloadOkHttpProxy.createOkHttp().setUrl(path).setMethod("HEAD")
                    .setDownloadType(1)
                    .setSavePath("")
                    .setCallback(object : XHRequestCallBack.XHDownloadCallBack() {

                        override fun successInner(rep: Response?) {
                            super.successInner(rep)
                            val tmpTime = rep?.header("Last-Modified", null)
                            try {
                                // Date(String) throws IllegalArgumentException on null or
                                // unparsable text; a header such as "Wed, 21 Oct 2015 07:28:00
                                // GMT" becomes epoch milliseconds.
                                time = Date(tmpTime).time
                            } catch (e: IllegalArgumentException) {
                                MyLog.d("[Lc]::Http", "解析生僻字文件最近修改时间出错$tmpTime")
                            }
                            MyLog.d("[Lc]::Http", "成功$time")
                            countDownLatch.countDown()
                        }

                        override fun failed(code: Int, msg: String?) {
                            MyLog.d("[Lc]::Http", "失败$msg")
                            countDownLatch.countDown()
                        }

                        // Left empty because a HEAD request saves no file; the result is taken in
                        // successInner.
                        override fun success(savePath: String) {}
                    }).request()
                // The wait has no timeout and ends only when one of the two callbacks counts down.
                countDownLatch.await()
                time
            }
            .observeOn(ThreadPlugins.ioScheduler())
    }

    override fun signedIgnored(): Flow<LResponse> {
        val params: MutableMap<String,  String> = HashMap()
        params["deviceId"] = XhApplication.getInstance().deviceId_2
        // Posts an empty body to a path built from url() with the user id in it, passing deviceId
        // through params.
        return requestByFlow(LRequest.Builder().post(LRequestBody.create("")).url(url() + "/api/v1/pub/users/${SessionData.getUserId()}/signed/ignored", params).build())
    }
}
