/*
 * Holds an error reply: decode reads a two-byte code and then a length-prefixed string, and code
 * stays -1 until it is decoded.
 */
package com.zalnerex.message.sdk.proto

import java.nio.ByteBuffer

class ErrorM {

    var code: Short = -1
    var message: String = ""

    fun decode(buf: ByteBuffer) {
        code = buf.short
        message = Proto.readString(buf)
    }

    override fun toString(): String {
        return "ErrorFeedback(code=$code, message='$message')"
    }
}
