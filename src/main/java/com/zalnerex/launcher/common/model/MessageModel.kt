package com.zalnerex.launcher.common.model

import android.content.Context
import androidx.lifecycle.LiveData
import com.zalnerex.launcher.common.data.entity.DayWords
import com.zalnerex.launcher.common.data.entity.DayWordsHistory
import com.zalnerex.launcher.common.data.entity.MessageEntity
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface MessageModel {
    /**
     * 保存信息
     * @param message MessageEntity
     */
    fun saveMessage(message: MessageEntity)

    /**
     * 批量保存信息
     * @param list List<MessageEntity>
     */
    fun batchSaveMessages(list: List<MessageEntity>)

    /**
     * 批量删除信息
     * @param list List<MessageEntity>
     */
    fun batchDeleteMessages(list: List<MessageEntity>)

    /**
     * 查询
     * @param messageId String
     */
    fun queryMessage(messageId: String?): MessageEntity?

    /**
     * 获得所有信息
     */
    fun getAllMessages(): List<MessageEntity>

    /**
     * 获得未读信息
     */
    fun getUnreadMessages(): List<MessageEntity>

    /**
     * 删除过期信息
     */
    fun deleteExpireMessages(): List<MessageEntity>

    /**
     * 删除指定的信息
     */
    fun deleteMessage(messageId: String)

    /**
     * 展示消息
     * @params context Activity/Application
     * @params messageEntity MessageEntity
     */
    fun showMessage(context: Context, messageEntity: MessageEntity)

    /**
     * 请求校园广播消息列表
     * @param showNotification 是否显示通知
     * @return 校园广播
     */
    fun reqRemoteMessageList(showNotification: Boolean = true): io.reactivex.Observable<List<MessageEntity>>

    /**
     * 获取最新的一条消息
     * @return MessageEntity or null
     */
    fun getLatelyMessage(): MessageEntity?

    /**
     * 获得即将过期的信息
     */
    fun getBeAboutToExpireMessage(onlyUnread: Boolean): MessageEntity?

    /**
     * 请求天天美文
     *
     * @return Flow<DayWords>
     */
    fun reqDayWords(): Flow<DayWords?>

     /**
      * 请求天天美文收藏
      *
      * @param historyId Long
      * @return Flow<DayWords>
      */
    fun reqDayWordsCollection(historyId: Long): Flow<DayWords?>

    /**
     * 请求天天美文取消收藏
     *
     * @param collectionId Long
     * @return Flow<DayWords>
     */
    fun reqDayWordsDeleteCollection(collectionId: Long): Flow<DayWords?>

    /**
     * 请求天天美文【我的收藏】
     *
     * @param sort String
     * @param page Int
     * @param size Int
     * @return Flow<DayWordsHistory>
     */
    fun reqDayWordsFavorites(sort: String = "", page: Int, size: Int = 14): Flow<DayWordsHistory?>

    /**
     * 请求天天美文列表数据
     *
     * @param year Int
     * @return Flow<DayWordsHistory>
     */
    fun reqDayWordsHistory(year: Int, sort: String = "date,desc", page: Int, size: Int = 14): Flow<DayWordsHistory?>

    /**
     * 获取最后一体天天美文
     *
     * @return DayWords
     */
    fun getLatelyDayWord(): DayWords?

    /**
     * 设置客户端ID
     * @params clientId String
     */
    fun saveClientId(clientId: String)

    /**
     * 初始化消息系统
     */
    fun initializePushMessage(force: Boolean)

    /**
     * 获取客户端ID
     */
    fun getClientId(): String

    /**
     * 注册推送消息client到服务端
     * @param clientId String
     */
    fun registerClient(clientId: String)

    /**
     * 获取未读消息数量
     */
    fun getNoReadMessagesCount(): Int

    /**
     * 获得跑马灯所需的消息
     * */
    fun getShowMessage(): LiveData<MessageEntity>

    /**
     * 清除跑马灯消息
     * */
    fun clearShownMessage()

    /**
     * 获取消息红点数量
     */
    fun getMessageRedCount(): SharedFlow<Int>

    /**
     * 显示未读消息通知
     */
    fun showNoReadNotification(context: Context): Observable<Unit>

    /**
     * Paired with readLocalBackupMessageReadStatus and deleteBackup below. It keeps message read
     * status locally, apart from the MessageEntity store.
     */
    fun backupLocalMessageReadStatus()

    /**
     * Returns the backup as plain strings, not MessageEntity objects. Their content is whatever
     * backupLocalMessageReadStatus stored.
     */
    fun readLocalBackupMessageReadStatus(): List<String>

    /**
     * Counterpart to the backup call above. This interface does not enforce any order between
     * backup, read and delete.
     */
    fun deleteBackup()

    /*
     * 获取排序后的消息列表
     */
    fun getSortedMessageList(count: Int): List<MessageEntity>

    /**
     * 搜索天天美文
     */
    fun searchDayWords(sort: String = "date,desc", page: Int, size: Int = 14, searchContent: String): Flow<DayWordsHistory?>
}
