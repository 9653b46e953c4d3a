/*
 * Acknowledges received message ids. addEntry records each id with state 1, and encodeContent
 * writes a two-byte count followed by nine bytes per entry.
 */
package com.zalnerex.message.sdk.proto

import com.zalnerex.message.sdk.client.MessageCmd
import java.nio.ByteBuffer

class MessageFeedback : Proto() {
    val entries: ArrayList<Entry> = ArrayList()

    override fun getCMD(): Byte = MessageCmd.MESSAGE_FB_CMD

    fun addEntry(msgId: Long) {
        entries.add(Entry(msgId, 1))
    }

    /**
     * 5 is the count short plus three header bytes; two entries give 5 + 18 = 23.
     */
    override fun getLength(): Int = 5 + entries.map (Entry::length).sum()

    override fun encodeContent(buf: ByteBuffer) {
        buf.putShort(entries.size.toShort())
        for (entry in entries) {
            buf.putLong(entry.msgId).put(entry.state)
        }
    }

    override fun toString(): String {
        return "MessageFeedback(entries=$entries)"
    }

    class Entry(val msgId: Long, val state: Byte) {

        override fun toString(): String {
            return "Entry(msgId=$msgId, state=$state)"
        }

        fun length(): Int = 9
    }
}
