/*
 * Serializes a Proto into a buffer ready to send: magic, version, command, a variable-length
 * length field and the body, then flips it for reading. Length packs the value into 1 to 4 bytes,
 * and the top two bits of the first byte give the number of extra bytes.
 */
package com.zalnerex.message.sdk.proto

import java.nio.ByteBuffer

object PacketEncoder {
    fun encode(proto: Proto): ByteBuffer {
        val buf = proto.allocate()
        buf.clear()
        buf.put(Proto.MAGIC)
        buf.put(proto.getVersion())
        buf.put(proto.getCMD())
        writeLength(buf, proto.getLength())
        proto.encodeContent(buf)
        buf.flip()
        return buf
    }

    private fun writeLength(buf: ByteBuffer, l: Int) {
        Length(l).write(buf)
    }

    class Length {

        companion object {
            const val FLAG_MASK = 0x03
            const val VALUE_MASK = 0x3FFFFFFF

            fun getLenOfBytes(flag: Int): Byte {
                return ((flag shr 6) and FLAG_MASK).toByte()
            }

            fun getLengthOfValue(lenOfBytes: Int, flag: Int) : Int {
                // 1000 0000 0000 0000 ...
                val arg = (1 shl (lenOfBytes shl 3).minus(2))
                return arg.minus(1) and flag
            }
        }

        /***
         * 前两位表示后续共多少字节代表长度内容
         * 剩下bit位为长度内容
         */
        var lenOfBytes: Byte = 0
        var value: Int = 0

        constructor()

        constructor(value: Int) {
            // Counts the extra bytes the value needs: 63 needs none, while 100 shr 6 = 1 needs
            // one.
            var v = value shr 6
            while (v > 0) {
                lenOfBytes++
                v = v shr Byte.SIZE_BITS
            }
            this.value = value
        }

        fun write(buf: ByteBuffer) {
            // Puts the flag in the top two bits of the first byte. Value 100 gives 1 shl 14 or 100
            // = 0x4064, which is written as 0x40, 0x64.
            val len = (lenOfBytes.toInt().and(FLAG_MASK).shl(lenOfBytes.times(Byte.SIZE_BITS) + 6)).or(value.and(VALUE_MASK))
            var i = lenOfBytes.toInt()
            while (i >= 0) {
                buf.put((len shr (i shl 3) and 0xFF).toByte())
                i--
            }
        }

        fun read(buf: ByteBuffer) {
            // The absolute get at index 3 does not move the position, and the loop then reads
            // relatively, so the position must already be at 3. value must start at 0 because it
            // is OR-ed into.
            val flag = buf.get(Proto.HEADER_FF_LENGTH)
            var len = getLenOfBytes(flag.toInt())
            lenOfBytes = len
            while (len >= 0) {
                value = value.or(buf.get().toInt().and(0xFF).shl(len * 8))
                len--
            }
            // Masks off the flag bits: for two bytes the mask is (1 shl 14) - 1, so 0x4064 becomes
            // 100.
            value = getLengthOfValue(lenOfBytes + 1, value)
        }

    }

}
