/*
 * Version 3 heartbeat whose only body byte is 1 when PushCore.isScreenOn is true and 0 otherwise.
 * Its fixed 5-byte buffer holds magic, version, command, one length byte and that flag.
 */
package com.zalnerex.message.sdk.proto

import com.zalnerex.message.sdk.PushCore
import com.zalnerex.message.sdk.client.MessageCmd
import java.nio.ByteBuffer

class Heartbeat : Proto() {

    override fun getCMD(): Byte = MessageCmd.HEART_BEAT_CMD

    override fun getVersion(): Byte = 3

    override fun getLength(): Int = 4

    override fun allocate(): ByteBuffer {
        return ByteBuffer.allocate(5)
    }

    override fun encodeContent(buf: ByteBuffer) {
        buf.put(if (PushCore.isScreenOn) 1.toByte() else 0.toByte())
    }

}
