/*
 * Parses the variable-length length field at the start of an incoming packet into a body length,
 * which verify then checks against Proto.MAX_PACKET_LENGTH. Each read resets bodyLength and
 * verified, so verify applies to the most recent read.
 */
package com.zalnerex.message.sdk.decode

import com.zalnerex.message.sdk.proto.PacketEncoder
import com.zalnerex.message.sdk.proto.Proto
import java.io.InputStream
import java.net.SocketException
import java.nio.ByteBuffer

class LengthByteBuf(defaultLength: Int) : ByteBuf(defaultLength) {

    var bodyLength: Int = 0
        private set

    /** 是否已检验 */
    private var verified: Boolean = false

    /** 长度字节的临时缓存 */
    private val lbuf = ByteBuffer.allocate(PacketEncoder.Length.FLAG_MASK + 1)

    @Throws(Exception::class)
    fun read(inputStream: InputStream, lengthByte: Byte): Boolean {
        // The top two bits of the first length byte say how many more length bytes follow (0 to
        // 3), so lbuf never needs more than FLAG_MASK + 1 bytes.
        val len = PacketEncoder.Length.getLenOfBytes(lengthByte.toInt()).toInt() and 0xff
        return if (read(inputStream, len - dataLength)) {
            // The low six bits form the high part of the value, and the following bytes are
            // appended big-endian. Example: 0x40 then 0x64 gives len 1, value 0 shl 8 or 100 =
            // 100, so bodyLength is 97.
            var lenValue = lengthByte.toInt() and 0x3f
            bodyLength = 0
            verified = false
            if (len > 0) {
                lbuf.clear().limit(len)
                lbuf.put(get())
                lbuf.flip()
                lenValue = lenValue shl (len * 8)
                for (i in len - 1 downTo 0) {
                    // 因包长解析只能为正数，故不考虑[负数]情况，直接高位补0
                    val value = (lbuf.get().toInt() and 0xff) shl (i * 8)
                    lenValue = lenValue or value
                }
            }

            // 长度值包含魔数、版本、命令共3字节
            bodyLength = lenValue - 3
            bodyLength >= 0
        } else false
    }

    @Throws(SocketException::class)
    fun verify() {
        // The range check runs only on the first call after a length is read. Later calls just keep verified true.
        if (!verified) {
            if (bodyLength < 0 || bodyLength > Proto.MAX_PACKET_LENGTH) {
                throw SocketException("获取数据包长度异常: $bodyLength")
            }
        }
        verified = true
    }
}
