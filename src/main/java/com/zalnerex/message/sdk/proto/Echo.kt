/*
 * Echo packet carrying an ack counter and a string. encodeContent increments ack before writing
 * it, so a received even ack is sent back odd, and isAsk uses that parity to tell them apart.
 */
package com.zalnerex.message.sdk.proto

import com.zalnerex.message.sdk.client.MessageCmd
import java.nio.ByteBuffer

class Echo : Proto() {

    var ack: Byte = 0
    var message: String = ""

    fun decode(buf: ByteBuffer) {
        ack = buf.get()
        message = readString(buf)
    }

    fun isAsk(): Boolean = ack % 2 == 0

    override fun getCMD(): Byte = MessageCmd.ECHO_CMD

    /**
     * 5 is the ack byte, the string prefix byte and three header bytes.
     */
    override fun getLength(): Int = message.length + 5

    override fun encodeContent(buf: ByteBuffer) {
        buf.put(++ack)
        writeStringAndLength(buf, message)
    }

    override fun toString(): String {
        return "Echo(ack=$ack, message='$message')"
    }
}
