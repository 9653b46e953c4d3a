/*
 * Decodes a pushed message batch: one unsigned mode byte and an unsigned two-byte entry count,
 * then that many entries. Each entry is an 8-byte id, a 4-byte length and that many content bytes.
 */
package com.zalnerex.message.sdk.proto

import com.zalnerex.message.utils.PnLog
import java.nio.ByteBuffer

class Message {

    var mode: Int = 0
    var entries: List<Entry>? = null

    fun decode(buf: ByteBuffer) {
        mode = buf.get().toInt() and 0xFF
        val count = buf.short.toInt() and 0xFFFF
        entries = ArrayList<Entry>(count).apply {
            for (i in 0 until count)
                // A failing entry, such as a BufferUnderflowException when fewer bytes remain than
                // claimed, is logged and skipped, so entries can end up with fewer items than
                // count.
                try {
                    val entry = Entry()
                    entry.decode(buf)
                    add(entry)
                } catch (e: Exception) {
                    PnLog.w("Message.decode error:", "mode:$mode, count:$count", e)
                }
        }
    }

    override fun toString(): String {
        return "Message(mode=$mode, entries=$entries)"
    }

    class Entry {
        var msgId: Long = 0
        var content: String? = null

        fun decode(buf: ByteBuffer) {
            msgId = buf.long
            val contentLength = buf.int
            // A length outside the range leaves content null and does not consume the content
            // bytes.
            if (contentLength < 0 || contentLength > 10 * 1024 * 1024) {
                PnLog.w("Entry", "数据包长度异常($msgId) >> $contentLength")
            } else {
                // 解析数据
                val contentBytes = ByteArray(contentLength)
                buf.get(contentBytes)
                content = String(contentBytes)
            }
        }

        override fun toString(): String {
            return "Entry(msgId=$msgId, content=$content)"
        }

    }

}
