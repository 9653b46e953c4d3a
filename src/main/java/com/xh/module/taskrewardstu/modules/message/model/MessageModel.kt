/*
 * Reads, creates and deletes the current user's messages through the HTTP API and returns each
 * call as a Flow. Every method passes a block to checkUserId, which supplies the user id for the
 * path and parameters. Failures go through catchXhNetTip with a tip text for that call. The list
 * and unread calls pair each reply with the date that was asked for, so a collector can match
 * replies to days.
 */
package com.xh.module.taskrewardstu.modules.message.model

import com.google.gson.reflect.TypeToken
import com.xh.module.taskrewardstu.base.BaseRequestModel
import com.xh.module.taskrewardstu.helper.UserRelationHelper
import com.xh.module.taskrewardstu.http.response.MessageDto
import com.xh.module.taskrewardstu.mmkv.MMKVHelper
import com.xh.module.taskrewardstu.utils.UuidUtil
import com.xh.response.libcommon.extension.catchXhNetTip
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.zip
import org.joda.time.LocalDate

class MessageModel : BaseRequestModel() {

    /**
     * 查询当天留言
     */
    fun getMsgList(dayTime: LocalDate): Flow<Pair<LocalDate, MessageListResp>> {
        val msgFlow = checkUserId { userId ->
            val time = dayTime.toDate().time
            val request = getRequest(HttpRequestMethod.GET, "/api/v1/message/users/$userId/list")
                .addParams("dayTime", time)
                .addParams("studentId", userId)
                .addParams("userId", userId)
            // The anonymous TypeToken subclass keeps the generic response type at runtime, so the
            // reply can be parsed into that type.
            val type = object : TypeToken<MessageListResp>() {}.type
            flow<MessageListResp> { emit(ApiRequestHelper.sendAsSuspend(request, type)) }
                .catchXhNetTip("查询留言失败")
                .map { dayTime to it }
        }
        // zip pairs emissions one to one and ends when either flow ends, so a relation flow that
        // never emits also holds back the message list.
        val relation = UserRelationHelper.initUserRelation()
        // Wait for the user relation to be loaded, but only pass the message list on
        return msgFlow.zip(relation) { msg, _ ->
            msg
        }
    }

    /**
     * 查询未读消息
     */
    fun getRedDot(startDateTime: LocalDate): Flow<Pair<LocalDate, RedDotResp>> {
        val time = startDateTime.toDate().time
        return checkUserId { userId ->
            val updateTime = MMKVHelper.getLong("MESSAGE_RED_DOT_UPDATE_TIME_$startDateTime", 0)
            val request = getRequest(HttpRequestMethod.GET, "/api/v1/message/users/$userId/read")
                .addParams("startDateTime", time)
                .addParams("studentId", userId)
                .addParams("userId", userId)
                .addParams("updateTime", updateTime)
            val type = object : TypeToken<RedDotResp>() {}.type
            flow<RedDotResp> { emit(ApiRequestHelper.sendAsSuspend(request, type)) }
                .catchXhNetTip("获取未读消息失败")
                .map { startDateTime to it }
        }
    }

    /**
     * 添加留言
     */
    fun createMsg(content: String): Flow<MessageDto> {
        // The request body carries a new id from UuidUtil.createLocalId(), the user id in two
        // fields, and the message text.
        return checkUserId { userId ->
            val request = getRequest(HttpRequestMethod.POST, "/api/v1/message/users/$userId/create")
                .setParams(
                    CreateMessageReq(
                        UuidUtil.createLocalId(),
                        userId,
                        userId,
                        content
                    )
                )
            val type = object : TypeToken<MessageDto>() {}.type
            flow<MessageDto> { emit(ApiRequestHelper.sendAsSuspend(request, type)) }
                .catchXhNetTip("添加留言失败")
        }
    }

    /**
     * 删除留言
     */
    fun deleteMsg(msgId: String): Flow<String> {
        return checkUserId { userId ->
            val request = getRequest(HttpRequestMethod.DELETE, "/api/v1/message/$msgId/users/$userId/delete")
            // The delete reply is parsed as a plain String and emitted to the caller unchanged.
            val type = object : TypeToken<String>() {}.type
            flow<String> { emit(ApiRequestHelper.sendAsSuspend(request, type)) }
                .catchXhNetTip("删除留言失败")
        }
    }

}
