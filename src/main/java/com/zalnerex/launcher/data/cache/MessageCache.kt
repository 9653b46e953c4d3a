/*
 * Keeps each package's message record for the current session user in memory. It is keyed by the
 * composite key from CPVDMessageData. Reads fall back to CPVDMessageData and cache what they load.
 * Writes go to the store first and then replace the cached record.
 */
package com.zalnerex.launcher.data.cache

import android.content.Context

import com.zalnerex.provider.core.db.CPVDMessageData
import com.zalnerex.provider.core.dto.CPVDMessage

import java.util.concurrent.ConcurrentHashMap

object MessageCache {

    /**
     * 用户包名消息 cache
     */
    private val CACHE = ConcurrentHashMap<String, CPVDMessage>()

    private fun getKey(packageName: String, userId: Long): String {
        return CPVDMessageData.getKey(userId, packageName)
    }

    /**
     * The key is the composite user and package key, not a bare package name. Null or empty keys
     * are ignored.
     */
    fun removeMessageCache(cacheKey: String?) {
        if (cacheKey.isNullOrEmpty()) {
            return
        }
        CACHE.remove(cacheKey)
    }

    fun getMessage(context: Context, packageName: String): CPVDMessage? {
        val userId = SessionData.getUserId()
        val kay = getKey(packageName, userId)
        if (CACHE.contains(kay)) {
            return CPVDMessage()
        }
        var message = CACHE[kay]
        // On a miss the stored record is loaded. If none exists, a zero-unread placeholder is
        // cached so repeat lookups skip the store.
        if (message == null) {
            message = CPVDMessageData.getMessage(context, userId, packageName)
                    ?: CPVDMessage(userId, packageName, 0)
            CACHE[kay] = message
        }
        return message
    }

    /**
     * 将所有的消息置为已读
     */
    @JvmStatic
    fun readAllMessage(context: Context, packageName: String) {
        val userId = SessionData.getUserId()
        CPVDMessageData.readAllMessage(context, userId, packageName)
        CACHE[getKey(packageName, userId)] = CPVDMessage(userId, packageName, 0)
    }

    @JvmStatic
    fun updateMessage(context: Context, packageName: String, needCalculate: Boolean, messageEntity: String) {
        val userId = SessionData.getUserId()
        // Reads the stored record, not the cached one, so the increment builds on the persisted
        // count. With needCalculate, 3 unread becomes 4.
        val message = CPVDMessageData.getMessage(context, userId, packageName)
                ?: CPVDMessage(userId, packageName, 0)
        if (needCalculate) {
            // 消息计算未读数的时候，进行未读数的+1
            message.unReadCount = message.unReadCount + 1
        }
        // 消息更新的时候，必须 update message
        CPVDMessageData.receiverMessage(context, message, messageEntity)
        CACHE[getKey(packageName, userId)] = message
    }

    /**
     * 清除消息
     */
    fun clear() {
    }

}
