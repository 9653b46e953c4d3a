/*
 * Implements the message model by sending message storage calls to a local data source and HTTP
 * requests to a remote one, and by driving the push, notification and dialog helpers. The main
 * path is reqRemoteMessageList. It reads the stored list version and fetches messages for it. On a
 * full fetch it restores backed-up read flags. It then stores usable messages, drops forbidden and
 * expired ones with their notifications, records the new version and refreshes the red point and
 * the shown message. The day-words methods turn remote responses into parsed objects, or null, on
 * the request dispatcher. reqDayWords also caches a changed result under the "dayWord" key, which
 * getLatelyDayWord reads back.
 */
package com.zalnerex.launcher.message.data

import android.content.Context
import androidx.lifecycle.LiveData
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.data.entity.DayWords
import com.zalnerex.launcher.common.data.entity.DayWordsHistory
import com.zalnerex.launcher.common.data.entity.MessageEntity
import com.zalnerex.launcher.common.http.ResponseException
import com.zalnerex.launcher.common.model.MessageModel
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.ext.parseJsonToList
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.message.notification.NotificationUtil
import com.zalnerex.launcher.message.push.PushUtil
import com.zalnerex.launcher.message.util.MessageDialogUtils
import com.zalnerex.launcher.message.util.MessageManager
import com.zalnerex.launcher.message.util.MessageUtil
import com.zalnerex.provider.core.db.CPVDCacheData
import com.zalnerex.provider.core.dto.CPVDCache
import com.zaze.utils.JsonUtil
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 消息模块
 */
class MessageModelImpl : MessageModel {

    /**
     * Both sources are created per model instance; the message storage methods below forward to
     * local and the request methods to remote.
     */
    private val local = MessageLocalDataSource()
    private val remote = MessageRemoteDataSource()

    override fun queryMessage(messageId: String?): MessageEntity? {
        return local.queryMessage(messageId)
    }

    override fun backupLocalMessageReadStatus() {
        local.backupLocalMessageReadStatus()
    }

    override fun readLocalBackupMessageReadStatus(): List<String> {
        return local.readLocalBackupMessageReadStatus()
    }

    override fun deleteBackup() {
        local.deleteBackup()
    }

    override fun saveMessage(message: MessageEntity) {
        local.saveMessage(message)
    }

    override fun deleteMessage(messageId: String) {
        local.deleteMessage(messageId)
    }

    override fun getAllMessages(): List<MessageEntity> {
        return local.getAllMessages()
    }

    override fun getUnreadMessages(): List<MessageEntity> {
        return local.getUnreadMessages()
    }

    override fun getLatelyMessage(): MessageEntity? {
        return local.getLatelyMessage()
    }

    override fun getNoReadMessagesCount(): Int {
        return local.getNoReadMessagesCount()
    }

    override fun getSortedMessageList(count: Int): List<MessageEntity> {
        return local.getSortedMessageList(count)
    }

    override fun batchSaveMessages(list: List<MessageEntity>) {
        local.batchSaveMessages(list)
    }

    override fun batchDeleteMessages(list: List<MessageEntity>) {
        local.batchDeleteMessages(list)
    }

    override fun getBeAboutToExpireMessage(onlyUnread: Boolean): MessageEntity? {
        return local.getBeAboutToExpireMessage(onlyUnread)
    }

    /**
     * Collects expired messages from local storage, cancels each one's notification, then deletes
     * them in one batch; returns the removed list, which is empty, with nothing deleted, when none
     * have expired.
     */
    override fun deleteExpireMessages(): List<MessageEntity> {
        val expireMessages = local.getExpireMessages()
        if (expireMessages.isNotEmpty()) {
            expireMessages.forEach {
                MyLog.d("[Lc]::Debug", "消息过期，移除消息$it")
                // 移除通知
                tryRemoveNotification(it)
            }
            batchDeleteMessages(expireMessages)
        }
        return expireMessages
    }

    override fun reqRemoteMessageList(showNotification: Boolean): Observable<List<MessageEntity>> {
        // Captured by the chain so later map steps know which version was requested; it stays 0L
        // until the callable's result reaches concatMap.
        var version = 0L
        // The version lookup runs lazily on subscription, so the request uses whatever version is
        // stored at that moment.
        return Observable.fromCallable { ModelFactory.versionModel.getMessageListVersion() }
            .concatMap { v ->
                version = v
                remote.getRemoteMessageList(version)
            }
            .observeOn(ThreadPlugins.ioScheduler())
            .map {
                // A failed response aborts the chain with ResponseException, so none of the later
                // storing, version-updating or UI steps run.
                if (!it.isSuccessful()) {
                    throw ResponseException(it)
                }
                // A body that parses to null becomes an empty list, which still flows through the
                // expiry, version and UI steps.
                it.responseBody.parseJsonToList(MessageEntity::class.java) ?: emptyList()
            }
            .map {
                // 版本为0：表示新的一次拉取，检测本地消息已读状态 并恢复
                if (version == 0L) {
                    // Recovery changes the parsed entities in place before they are saved below,
                    // so the restored readStatus is what gets stored.
                    tryRecoverReadStatus(it)
                }
                return@map it
            }
            .map { messages ->
                // 存入数据库
                val availableMessages = mutableListOf<MessageEntity>()
                val disableMessages = mutableListOf<MessageEntity>()
                // One timestamp is taken for the whole batch, so every usable message from one
                // fetch gets the same receiveTime.
                val currentTime = System.currentTimeMillis()
                messages.forEach {
                    // Statuses other than usable and forbidden match no branch; such messages are
                    // neither saved nor deleted, but they are still returned and still count in
                    // the version step.
                    when (it.status) {
                        // 可用的消息
                        MessageEntity.Constant.STATUS_USABLE -> {
                            MyLog.d("[Lc]::Debug", "消息可用：$it")
                            // 设置接收时间
                            it.receiveTime = currentTime
                            availableMessages.add(it)
                            BuryDetail.receiverMessage(it.realId, it.title)
                        }
                        // 禁用的消息
                        MessageEntity.Constant.STATUS_FORBIDDEN -> {
                            MyLog.d("[Lc]::Debug", "消息被禁用: $it")
                            // 移除通知
                            tryRemoveNotification(it)
                            // Forbidden messages are removed from storage and their notifications
                            // cancelled, so a message disabled on the server disappears locally.
                            disableMessages.add(it)
                        }
                    }
                    batchSaveMessages(availableMessages)
                    batchDeleteMessages(disableMessages)
                }
                return@map messages
            }
            .map { messages ->
                deleteExpireMessages()
                return@map messages
            }
            .map { messages ->
                // version 赋值为 最新的版本号
                ModelFactory.versionModel.updateMessageListVersion(MessageUtil.getVersion(messages))
                return@map messages
            }
            .map { messages ->
                //显示有效消息
                MessageManager.refreshRedPoint()
                // 即将失效的消息
                MessageManager.showMessage(getBeAboutToExpireMessage(true), showNotification)
                MessageManager.sendInvalidMessage()
                return@map messages
            }
    }

    private fun tryRemoveNotification(message: MessageEntity) {
        // The notification id is the hash of the message id, so only a notification posted under
        // message.id.hashCode() is cancelled; a null id hashes to 0.
        val context = BaseApplication.instance as Context
        // 移除通知
        NotificationUtil.cancel(context, message.id.hashCode())
    }

    /**
     * 尝试恢复已读状态
     * @param result List<MessageEntity>
     */
    private fun tryRecoverReadStatus(result: List<MessageEntity>) {
        // The backup holds the ids of read messages; when it is empty, the fetched flags are left
        // as they are and no backup is deleted.
        val readStatusList = readLocalBackupMessageReadStatus()
        if (readStatusList.isNotEmpty()) {
            MyLog.d("[Lc]::Log", "恢复消息已读状态")
            // Every fetched message is overwritten, so a message missing from the backup becomes
            // unread even if the server marked it read.
            result.forEach {
                val id = it.id ?: ""
                it.readStatus = findReadStatus(id, readStatusList)
            }
            // The backup is deleted once applied, so later full fetches do not restore from it
            // again.
            deleteBackup()
        }
    }

    // 在备份中找到即为已读(1)，否则未读(0)
    private fun findReadStatus(messageId: String, readStatusList: List<String>): Int {
        // Linear scan with an early return; with a backup of [a, b], id b gives 1 and id c gives
        // 0.
        readStatusList.forEach {
            if (it == messageId) {
                return 1
            }
        }
        return 0
    }

    /**
     * 获取消息红点数量
     * @return SharedFlow<Int>
     */
    override fun getMessageRedCount(): SharedFlow<Int> {
        // The count stream comes straight from MessageManager; this model keeps no copy of it.
        return MessageManager.getMessageRedCount()
    }

    override fun clearShownMessage() {
        // Clears manager state first, then cancels notifications through
        // NotificationUtil.cancelAll, then releases push.
        MessageManager.clear()
        NotificationUtil.cancelAll(BaseApplication.instance as Context)
        PushUtil.release()
    }

    override fun getShowMessage(): LiveData<MessageEntity> {
        return MessageManager.getMessageShow()
    }

    override fun showMessage(context: Context, messageEntity: MessageEntity) {
        messageEntity?.let {
            MessageDialogUtils.showMessageDialog(context, it)
        }
    }

    override fun showNoReadNotification(context: Context): Observable<Unit> {
        // Each notification result is mapped to Unit, so callers get one signal per emitted item
        // but not its value.
        return NotificationUtil.showNoReadNotification(context).map { }
    }

    override fun initializePushMessage(force: Boolean) {
        PushUtil.initialize(force)
    }

    override fun reqDayWords(): Flow<DayWords?> {
        return remote.reqDayWords()
            .map {
                // A failed response yields null instead of an error, so the flow still emits once
                // per response.
                val dayWords = if (it.isSuccessful()) {
                    JsonUtil.parseJson(it.responseBody, DayWords::class.java)
                } else {
                    null
                }
                dayWords
            }
            .flowOn(ThreadPlugins.requestDispatcher)
            .map {
                // 更新本地缓存
                if (it != null && !it.content.isNullOrEmpty() && !it.sameContent(getLatelyDayWord())) {
                    // The timestamp is set just before serializing, so the cached JSON carries it.
                    it.updateTime = System.currentTimeMillis()
                    // This step runs on the collector's context, because flowOn covers only the
                    // steps above it. A result is saved only if it is non-null, its content is
                    // non-empty and sameContent reports it as different from the cached one, so a
                    // repeated word keeps its old updateTime.
                    CPVDCacheData.saveCache(BaseApplication.instance as Context, CPVDCache("dayWord", JsonUtil.objToJson(it)))
                }
                return@map it
            }
    }

    override fun reqDayWordsHistory(year: Int, sort: String, page: Int, size: Int): Flow<DayWordsHistory?> {
        // Follows reqDayWords without caching: non-successful responses become null, and the
        // request and parsing run on requestDispatcher through the flowOn below.
        return remote.reqDayWordsHistory(year, sort, page, size)
            .map {
                if (it.isSuccessful()) {
                    JsonUtil.parseJson(it.responseBody, DayWordsHistory::class.java)
                } else {
                    null
                }
            }
            .flowOn(ThreadPlugins.requestDispatcher)
    }

    override fun reqDayWordsCollection(historyId: Long): Flow<DayWords?> {
        return remote.reqDayWordsCollection(historyId)
            .map {
                if (it.isSuccessful()) {
                    JsonUtil.parseJson(it.responseBody, DayWords::class.java)
                } else {
                    null
                }
            }
            .flowOn(ThreadPlugins.requestDispatcher)
    }

    override fun reqDayWordsDeleteCollection(collectionId: Long): Flow<DayWords?> {
        return remote.reqDayWordsDeleteCollection(collectionId)
            .map {
                if (it.isSuccessful()) {
                    JsonUtil.parseJson(it.responseBody, DayWords::class.java)
                } else {
                    null
                }
            }
            .flowOn(ThreadPlugins.requestDispatcher)
    }

    override fun reqDayWordsFavorites(sort: String, page: Int, size: Int): Flow<DayWordsHistory?> {
        return remote.reqDayWordsFavorites(sort, page, size)
            .map {
                if (it.isSuccessful()) {
                    JsonUtil.parseJson(it.responseBody, DayWordsHistory::class.java)
                } else {
                    null
                }
            }
            .flowOn(ThreadPlugins.requestDispatcher)
    }

    override fun searchDayWords(sort: String, page: Int, size: Int, searchContent: String): Flow<DayWordsHistory?> {
        return remote.searchDayWords(sort, page, size, searchContent)
            .map {
                if (it.isSuccessful()) {
                    JsonUtil.parseJson(it.responseBody, DayWordsHistory::class.java)
                } else {
                    null
                }
            }
            .flowOn(ThreadPlugins.requestDispatcher)
    }

    override fun getLatelyDayWord(): DayWords? {
        // Reads back the JSON that reqDayWords caches under the "dayWord" key, including the
        // updateTime set there.
        val json = CPVDCacheData.getCacheValue(BaseApplication.instance as Context, "dayWord")
        return JsonUtil.parseJson(json, DayWords::class.java)
    }

    override fun saveClientId(clientId: String) {
        PushUtil.saveClientId(clientId)
    }

    override fun getClientId(): String {
        // A missing client id is reported as an empty string, which registerClient treats as
        // absent.
        return PushUtil.getClientId() ?: ""
    }

    override fun registerClient(clientId: String) {
        // Registration is skipped with a warning for an empty id, for no recent account, or for a
        // dynamic-code login; the id goes to the remote source only when all three checks pass.
        if (clientId.isEmpty()) {
            MyLog.w("[Lc]::PushMsg", "clientId is null")
            return
        }
        val latelyAccount = ModelFactory.accountModel.latelyAccount
        if (latelyAccount == null) {
            MyLog.w("[Lc]::PushMsg", "没有账号信息，不注册消息推送!!")
            return
        }
        // 当是动态码登录时，不注册消息推送
        if (latelyAccount.isDynamicCodeLogin) {
            MyLog.w("[Lc]::PushMsg", "当前为动态码登录，不注册消息推送!!")
            return
        }
        remote.registerClient(clientId)
    }

}
