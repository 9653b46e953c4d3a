/*
 * Base for outgoing packets. Subclasses supply the command, the version and a getLength that
 * counts the three header bytes plus the body. encodeContent writes that body into the buffer
 * sized by allocate.
 */
package com.zalnerex.message.sdk.proto

import java.nio.ByteBuffer

abstract class Proto {

    companion object {

        const val MAGIC: Byte = 0x09
        const val FORMAT: Byte = 0x0

        const val HEADER_LENGTH_POS = 3
        const val HEADER_CMD_POS = 2
        const val HEADER_FF_LENGTH = 3

        const val HEADER_MINIMUM_LENGTH = 4

        const val MAX_PACKET_LENGTH = 10 * 1024 * 1024

        fun writeStringAndLength(buf: ByteBuffer, s: String) {
            val bytes = s.toByteArray()
            buf.put(bytes.size.toByte())
            buf.put(bytes)
        }

        fun readString(buf: ByteBuffer): String {
            // The prefix is read unsigned, so lengths from 0 to 255 come back correctly.
            val bytes = ByteArray(buf.get().toInt().and(0xFF))
            buf.get(bytes)
            return String(bytes)
        }
    }

    abstract fun getCMD(): Byte

    open fun getVersion(): Byte = 1

    /**
     * 数据内容长度
     */
    abstract fun getLength(): Int

    /**
     * 分配缓存
     */
    open fun allocate(): ByteBuffer {
        // The size is the 1 to 4 length-field bytes plus getLength. For Heartbeat, 4 gives 1 + 0 +
        // 4 = 5.
        val lenLength = PacketEncoder.Length(getLength())
        val headerLength = 1 + lenLength.lenOfBytes
        return ByteBuffer.allocate(headerLength + getLength())
    }

    /**
     * 写入内容
     */
    abstract fun encodeContent(buf: ByteBuffer)
}
