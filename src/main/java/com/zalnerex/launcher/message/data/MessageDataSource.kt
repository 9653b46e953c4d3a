/*
 * Declares the message storage contract in two parts. Local is a synchronous API over stored
 * MessageEntity rows, plus a file backup of read status. Remote issues server requests that return
 * LResponse streams. The two classes below each implement one of the nested interfaces.
 */
package com.zalnerex.launcher.message.data

import com.zalnerex.launcher.common.data.entity.MessageEntity
import com.zalnerex.launcher.common.http.LResponse

import io.reactivex.Observable

import kotlinx.coroutines.flow.Flow

interface MessageDataSource {
    interface Local {
        /**
         * A null messageId is accepted, and the implementation returns null for it without
         * querying.
         */
        fun queryMessage(messageId: String?): MessageEntity?
        fun getAllMessages(): List<MessageEntity>
        fun getUnreadMessages(): List<MessageEntity>
        /**
         * Batch save and batch delete take whole lists, and the implementation runs each one as a
         * single transaction.
         */
        fun batchSaveMessages(list: List<MessageEntity>)
        fun batchDeleteMessages(list: List<MessageEntity>)

        /**
         * 获取未过期消息中即将过期的一条，onlyUnread 为 true 时只查未读消息
         */
        fun getBeAboutToExpireMessage(onlyUnread: Boolean): MessageEntity?

        /**
         * 获取所有已过期的消息
         */
        fun getExpireMessages(): List<MessageEntity>

        /**
         * 获取最近接收的未过期的一条消息
         */
        fun getLatelyMessage(): MessageEntity?

        /**
         * 获取未读消息数量
         */
        fun getNoReadMessagesCount(): Int


        /**
         * 获取经过排序的消息列表：已读状态正序，再按接收时间倒序
         */
        fun getSortedMessageList(count: Int): List<MessageEntity>

        fun saveMessage(message: MessageEntity)


        /**
         * The id is nullable, and the implementation ignores a null id.
         */
        fun deleteMessage(messageId: String?)
        /**
         * 备份本地数据消息已读状态
         */
        fun backupLocalMessageReadStatus()

        /**
         * 读取本地数据消息已读状态备份
         */
        fun readLocalBackupMessageReadStatus(): List<String>

        /**
         * 删除本地数据消息已读状态备份
         */
        fun deleteBackup()
    }

    interface Remote {
        /**
         * The version is sent as the time parameter. The result is an RxJava Observable, unlike
         * the Flow-based calls below.
         */
        fun getRemoteMessageList(version: Long): Observable<LResponse>

        // 注册客户端
        fun registerClient(clientId: String)


        fun reqDayWords(): Flow<LResponse>

        //每日一言历史列表
        fun reqDayWordsHistory(
            year: Int, sort: String, page: Int, size: Int
        ): Flow<LResponse>

        //收藏每日一言
        fun reqDayWordsCollection(
            historyId: Long
        ): Flow<LResponse>

        //取消收藏每日一言
        fun reqDayWordsDeleteCollection(
            collectionId: Long
        ): Flow<LResponse>

        //每日一言收藏列表
        fun reqDayWordsFavorites(
            sort: String, page: Int, size: Int
        ): Flow<LResponse>

        /**
         * Search takes the same paging arguments as the favorites list plus a keyword, but no
         * year.
         */
        fun searchDayWords(sort: String, page: Int, size: Int, searchContent: String): Flow<LResponse>
    }
}
