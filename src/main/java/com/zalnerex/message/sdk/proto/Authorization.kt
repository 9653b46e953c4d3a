/*
 * Builds the version 3 authorization request from seven strings and decodes the server's reply
 * into Feedback. encodeContent writes each string with a one-byte length prefix, in a fixed order
 * that getLength must match. Feedback.decode reads clientId, token and then a two-byte code, and
 * success accepts code 100 or 101.
 */
package com.zalnerex.message.sdk.proto

import com.zalnerex.message.sdk.client.MessageCmd
import java.nio.ByteBuffer

class Authorization(
        val accessKey: String, val deviceId: String, val clientId: String,
        val signature: String, val token: String, val uid: String, val tags: String
) : Proto() {

    override fun getCMD(): Byte = MessageCmd.AUTHORIZATION_CMD

    override fun getVersion(): Byte = 3

    /**
     * The 10 is the seven one-byte string prefixes plus the three header bytes (magic, version,
     * command) that the length field also counts.
     */
    override fun getLength(): Int = 10 + accessKey.length + deviceId.length +
            clientId.length + signature.length + token.length + uid.length + tags.length

    override fun encodeContent(buf: ByteBuffer) {
        writeStringAndLength(buf, accessKey)
        writeStringAndLength(buf, deviceId)
        writeStringAndLength(buf, clientId)
        writeStringAndLength(buf, signature)
        writeStringAndLength(buf, token)
        writeStringAndLength(buf, uid)
        writeStringAndLength(buf, tags)
    }

    override fun toString(): String {
        return "Authorization(accessKey='$accessKey', deviceId='$deviceId', clientId='$clientId', signature='$signature', token='$token', uid='$uid', tags='$tags')"
    }

    class Feedback {

        var code: Short = 0
        var clientId: String = ""
        var token: String = ""

        fun decode(buf: ByteBuffer) {
            clientId = Proto.readString(buf)
            token = Proto.readString(buf)
            code = buf.short
        }

        override fun toString(): String {
            return "Feedback(clientId='$clientId', token='$token', code=$code)"
        }

        fun success(): Boolean = ReturnCodes.isSuccess(code)
    }
}
