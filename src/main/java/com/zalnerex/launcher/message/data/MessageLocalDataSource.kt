/*
 * Stores messages in a greenDAO table and answers message queries against it, and also keeps a
 * small JSON file recording which messages are read. Every builder query except getExpireMessages
 * keeps only rows whose NoticeStopTime is at or after the current time, so expired rows stay
 * hidden from those reads until they are deleted. backupLocalMessageReadStatus writes the
 * read-status backup, readLocalBackupMessageReadStatus reads it back as a list of ids, and
 * deleteBackup removes it. All three use the path in the companion object. The DAO is fetched from
 * the shared session on every call, so this class holds no DAO state of its own.
 */
package com.zalnerex.launcher.message.data

import android.text.TextUtils

import com.xh.xhcore.common.statistic.BuryFileListener
import com.zalnerex.greendao.MessageEntityDao
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.common.data.entity.MessageEntity
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.db.BaseLocalDataSource
import com.zaze.utils.FileUtil

import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import kotlin.io.readText

import org.json.JSONArray
import org.json.JSONObject

class MessageLocalDataSource : BaseLocalDataSource(), MessageDataSource.Local {

    /**
     * Looks up the DAO from the shared session each time instead of keeping a field.
     */
    private fun messageDao(): MessageEntityDao {
        return BaseLocalDataSource.getDaoSession().messageEntityDao
    }

    /**
     * A null id returns null at once. Any exception thrown by load also becomes null, so a caller
     * cannot tell a missing row from a failed lookup.
     */
    override fun queryMessage(messageId: String?): MessageEntity? {
        return if (messageId == null) {
            null
        } else try {
            messageDao().load(messageId)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns only messages whose stop time is now or later. A message whose stop time equals the
     * current millisecond is also returned by getExpireMessages, because that query uses le.
     */
    override fun getAllMessages(): List<MessageEntity> {
        return messageDao().queryBuilder()
            .where(
                MessageEntityDao.Properties.NoticeStopTime.ge(
                    System
                        .currentTimeMillis()
                )
            )         //判断消息是否过了有效期
            .list()
    }

    /**
     * The two conditions passed to where are combined with AND, so only messages that are both
     * unread and unexpired are returned.
     */
    override fun getUnreadMessages(): List<MessageEntity> {
        return messageDao().queryBuilder()
            .where(
                MessageEntityDao.Properties.ReadStatus.eq(0),       //未读
                MessageEntityDao.Properties.NoticeStopTime.ge(
                    System
                        .currentTimeMillis()
                )     //判断消息是否过了有效期

            ).list()
    }

    override fun batchSaveMessages(list: List<MessageEntity>) {
        // insertOrReplaceInTx overwrites any row with the same key, replacing every stored field
        // of that message.
        messageDao().insertOrReplaceInTx(list)
    }

    override fun batchDeleteMessages(list: List<MessageEntity>) {
        messageDao().deleteInTx(list)
    }

    override fun getBeAboutToExpireMessage(onlyUnread: Boolean): MessageEntity? {
        val builder = messageDao().queryBuilder()
        // Repeated where calls on one builder are ANDed, so with onlyUnread the filter becomes
        // unexpired and unread.
        builder.where(MessageEntityDao.Properties.NoticeStopTime.ge(System.currentTimeMillis()))         //判断消息是否过了有效期
        if (onlyUnread) {
            builder.where(MessageEntityDao.Properties.ReadStatus.eq(0))       //未读
        }
        // Sorting by stop time ascending and keeping one row picks the message that expires
        // soonest. For example, with stop times of now+5 min and now+1 h, the 5 min message is
        // returned.
        val list = builder.orderAsc(MessageEntityDao.Properties.NoticeStopTime)
            .limit(1)
            .list()
        // An empty result gives null instead of an index error.
        return if (list == null || list.size == 0) {
            null
        } else list[0]
    }

    override fun getExpireMessages(): List<MessageEntity> {
        return messageDao().queryBuilder()
            .where(
                MessageEntityDao.Properties.NoticeStopTime.le(
                    System
                        .currentTimeMillis()
                )
            )         //判断消息是否过了有效期
            .list()
    }

    override fun getLatelyMessage(): MessageEntity? {
        // Sorting newest ReceiveTime first and keeping one row gives the most recently received
        // unexpired message.
        val list = messageDao().queryBuilder()
            .where(
                MessageEntityDao.Properties.NoticeStopTime.ge(
                    System
                        .currentTimeMillis()
                )
            )         //判断消息是否过了有效期
            .orderDesc(MessageEntityDao.Properties.ReceiveTime)
            .limit(1)
            .list()
        return if (list == null || list.size == 0) {
            null
        } else list[0]
    }

    override fun getNoReadMessagesCount(): Int {
        // count() returns a Long, which is narrowed to Int here.
        return messageDao().queryBuilder()
            .where(
                MessageEntityDao.Properties.ReadStatus.eq(0),       //未读
                MessageEntityDao.Properties.NoticeStopTime.ge(
                    System
                        .currentTimeMillis()
                )     //判断消息是否过了有效期
            ).count().toInt()
    }

    override fun getSortedMessageList(count: Int): List<MessageEntity> {
        // Lower ReadStatus values sort first, and within each status the newest ReceiveTime comes
        // first. limit(count) then caps the list. For example, count 3 with five unexpired
        // messages returns the first three in that order.
        return messageDao().queryBuilder()
            .where(
                MessageEntityDao.Properties.NoticeStopTime.ge(
                    System
                        .currentTimeMillis()
                )
            )             //判断消息是否过了有效期
            .orderAsc(MessageEntityDao.Properties.ReadStatus)             //按已读状态正序
            .orderDesc(MessageEntityDao.Properties.ReceiveTime)
            .limit(count)
            .list()
    }

    override fun saveMessage(message: MessageEntity) {
        MyLog.d("[Lc]::Debug", "添加或更新本地消息$message")
        // Saves one message in its own transaction, replacing any existing row with the same id.
        messageDao().insertOrReplaceInTx(message)
    }

    override fun deleteMessage(messageId: String?) {
        if (messageId == null) {
            return
        }
        MyLog.d("[Lc]::Debug", "移除本地消息$messageId")
        // Deletes by primary key in a transaction.
        messageDao().deleteByKeyInTx(messageId)
    }


    override fun readLocalBackupMessageReadStatus(): List<String> {
        val list: MutableList<String> = mutableListOf()
        // A missing backup file means there is no backup, so an empty list is returned.
        val file = File(BACKUP_MESSAGE_READ_STATUS_PATH)
        if (!file.exists()) {
            return list
        }
        try {
            val fileReader = FileReader(file)
            var buff = fileReader.readText()

            MyLog.d("[Lc]::Debug", "读取消息已读状态备份: $buff")
            fileReader.close()
            if (TextUtils.isEmpty(buff)) {
                return list
            }
            // Expects a JSON array of objects, each holding an id under MESSAGE_ID, which is the
            // format backupLocalMessageReadStatus writes. For example, [{"id":"a"},{"id":"b"}]
            // yields ["a","b"].
            val array = JSONArray(buff)
            for (i in 0 until array.length()) {
                val jsonObject = array.getJSONObject(i)
                if (jsonObject != null) {
                    val messageId = jsonObject.getString(MESSAGE_ID)
                    list.add(messageId)
                }
            }
        } catch (e1: Exception) {
            // A read or parse error is only printed, and any ids collected before the failure are
            // still returned.
            e1.printStackTrace()
        }
        return list
    }

    override fun backupLocalMessageReadStatus() {
        try {
            val array = JSONArray()
            // Only unexpired messages are considered, because getAllMessages filters on stop time.
            // Of those, only messages marked read are written.
            for (i in getAllMessages()) {
                if (i.readStatus == MessageEntity.Constant.READ_STATUS_READ) {
                    val jsonObject = JSONObject().put(MESSAGE_ID, i.id)
                    array.put(jsonObject)
                }
            }
            // With no read messages this string is "[]". It is still written, and it reads back as
            // an empty list.
            var buff = array.toString()
            if (TextUtils.isEmpty(buff)) {
                return
            }
            FileUtil.createFileNotExists(BACKUP_MESSAGE_READ_STATUS_PATH)
            val buryFileListener = BuryFileListener(BACKUP_MESSAGE_READ_STATUS_PATH)
            // The latch is counted down only from the listener callback. The callback is set and
            // watching is started before the writer opens the file.
            val count = CountDownLatch(1)
            buryFileListener.setBurySaveListener {
                MyLog.d("[Lc]::Debug", "备份已读状态完毕2！$buff")
                count.countDown()
            }
            buryFileListener.startWatching()
            val fileWriter = FileWriter(BACKUP_MESSAGE_READ_STATUS_PATH)
            fileWriter.write(buff)
            fileWriter.close()
            MyLog.d("[Lc]::Debug", "备份已读状态完毕！$buff")
            // Waits at most one second for the callback and ignores whether it arrived, so the
            // method returns within about a second of the write either way.
            count.await(1, TimeUnit.SECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun deleteBackup() {
        try {
            // If the file is absent, nothing is deleted and the success message is still logged.
            val file = File(BACKUP_MESSAGE_READ_STATUS_PATH)
            if (file.exists()) {
                file.delete()
            }
            MyLog.d("[Lc]::Debug", "删除备份已读状态成功")
        } catch (e: Exception) {
            e.printStackTrace()
            MyLog.d("[Lc]::Debug", "删除备份已读状态失败")
        }
    }

    companion object {
        /**
         * This single path is shared by the backup writer, the reader and deleteBackup.
         */
        val BACKUP_MESSAGE_READ_STATUS_PATH = FilePath.KEEP_DIR + "/backup/backup.txt"
        /**
         * The JSON key under which each message id is written to and read from the backup.
         */
        const val MESSAGE_ID = "id"
    }
}
