/*
 * Builds the server requests for messages, push-client registration and the day-words feature.
 * Each request includes the current user id from SessionData. The message list goes through
 * getSync and comes back as an RxJava Observable. The day-words calls build an LRequest and pass
 * it to requestByFlow to get a Flow. registerClient posts JSON with a callback instead of
 * returning a result. Most arguments travel as a string map of query parameters, while the collect
 * request sends a JSON body.
 */
package com.zalnerex.launcher.message.data

import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.http.LRequestBody
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.db.BaseRemoteDataSource
import com.zalnerex.launcher.data.util.LauncherSPUtil
import com.zaze.utils.ZCallback
import com.zaze.utils.ZStringUtil

import io.reactivex.Observable

import java.util.HashMap

import kotlinx.coroutines.flow.Flow

import org.json.JSONObject

class MessageRemoteDataSource : BaseRemoteDataSource(), MessageDataSource.Remote {

    override fun getRemoteMessageList(version: Long): Observable<LResponse> {
        MyLog.i("[Lc]::Http", "增量获取远程消息")
        // The user id goes into the path and the version into the time parameter. The path is
        // passed without the url() prefix that the day-words requests add.
        val url = "/api/v1/pub/notice/" + SessionData.getUserId()
        val params: MutableMap<String, String> = HashMap()
        params["time"] = version.toString()
        return getSync(url, params)
    }

    override fun reqDayWords(): Flow<LResponse> {
        MyLog.i("[Lc]::Http", "请求每日一言...")
        val params: MutableMap<String, String> = HashMap()
        // userId is the only query parameter, converted with toString since getUserId's result is
        // used as a string.
        params["userId"] = SessionData.getUserId().toString()
        return requestByFlow(LRequest.Builder()
            .url(url() + "/api/v2/pub/platform/quotations/today", params).build())
    }

    override fun reqDayWordsHistory(
    year: Int,
    sort: String,
    page: Int,
    size: Int
    ): Flow<LResponse> {
        MyLog.i("[Lc]::Http", "请求每日一言历史列表...")
        // The initial capacity of 5 matches the five parameters put below.
        val params: MutableMap<String, String> = HashMap(5)
        params["year"] =  year.toString()
        params["sort"] = sort
        params["page"] = page.toString()
        params["size"] = size.toString()
        params["userId"] = SessionData.getUserId().toString()
        return requestByFlow(LRequest.Builder()
                .url(url() + "/api/v1/pub/platform/quotations/history", params).build())
    }


    override fun reqDayWordsCollection(historyId: Long): Flow<LResponse> {
        MyLog.i("[Lc]::Http", "请求收藏每日一言 historyId = $historyId")
        // Collecting sends historyId and userId as a JSON POST body instead of as query
        // parameters.
        val jsonObject = JSONObject()
        jsonObject.put("historyId", historyId)
        jsonObject.put("userId", SessionData.getUserId())
        val builder: LRequest.Builder =
            LRequest.Builder().url(url() + "/api/v1/pub/platform/quotations/collection")
        val body: LRequestBody = LRequestBody.create(jsonObject)
        return requestByFlow(builder.post(body).build())
    }

    override fun reqDayWordsDeleteCollection(collectionId: Long): Flow<LResponse> {
        MyLog.i("[Lc]::Http", "请求取消收藏每日一言 collectionId = $collectionId")
        val params: MutableMap<String, String> = HashMap(1)
        params["userId"] = SessionData.getUserId().toString()
        // The collection id goes into the path and userId goes in as a query parameter. The
        // request is sent with the DELETE method.
        val builder: LRequest.Builder =
            LRequest.Builder().url(url() + "/api/v1/pub/platform/quotations/collection/$collectionId",
                params)
        return requestByFlow(builder.delete().build())

    }


    override fun reqDayWordsFavorites(
        sort: String,
        page: Int,
        size: Int
    ): Flow<LResponse> {
        MyLog.i("[Lc]::Http", "请求每日一言收藏列表...")
        // Uses the same parameters as the history list minus year, against the same collection
        // path that reqDayWordsCollection posts to.
        val params: MutableMap<String, String> = HashMap(5)
        params["sort"] = sort
        params["page"] = page.toString()
        params["size"] = size.toString()
        params["userId"] = SessionData.getUserId().toString()
        return requestByFlow(LRequest.Builder()
            .url(url() + "/api/v1/pub/platform/quotations/collection", params).build())
    }

    override fun searchDayWords(
        sort: String,
        page: Int,
        size: Int,
        searchContent: String
    ): Flow<LResponse> {
        MyLog.i("[Lc]::Http", "每日一言搜索:$searchContent")
        val params: MutableMap<String, String> = HashMap(5)
        params["sort"] = sort
        params["page"] = page.toString()
        params["size"] = size.toString()
        params["userId"] = SessionData.getUserId().toString()
        params["keyword"] = searchContent
        // Reuses the history path from reqDayWordsHistory, adding keyword and leaving out year.
        return requestByFlow(LRequest.Builder()
            .url(url() + "/api/v1/pub/platform/quotations/history", params).build())
    }



    override fun registerClient(clientId: String) {
        MyLog.i("[Lc]::Http", ZStringUtil.format("%s: %s", "注册消息推送客户端 clientId", clientId))
        // Builds a JSON body with the app id, client id, device id and a fixed provider id.
        val android = JSONObject()
        try {
            android.put("appId", BaseApplication.getInstance().appClientArgs.matePushAppId)
            android.put("clientId", clientId)
            android.put("deviceId", XhApplication.getInstance().getDeviceId_2())
            android.put("providerId", "TT")
        } catch (e: Exception) {
            // A failed put is only printed, and the possibly partial object is still sent.
            e.printStackTrace()
        }
        // The request completes through the callback, so registerClient returns before the server
        // answers.
        requestPostFul("/api/v1/users/" + SessionData.getUserId() + "/clients/", android.toString(),
            object : ZCallback<String>() {
                override fun onError(errorCode: Int, errorMsg: String) {
                    super.onError(errorCode, errorMsg)
                    MyLog.w("[Lc]::Http", "注册消息推送客户端失败")
                }

                // Completion needs no action, because success is handled in onNext.
                override fun onCompleted() {}
                override fun onNext(result: String) {
                    MyLog.i("[Lc]::Http", "注册消息推送客户端成功!!")
                    // The client id is stored only after a successful response. On error it stays
                    // unchanged and only a warning is logged.
                    LauncherSPUtil.updateClientId(clientId)
                }
            })
    }


}
