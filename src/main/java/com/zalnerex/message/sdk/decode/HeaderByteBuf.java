/*
 * Buffers the fixed four-byte packet header from a stream, checks its magic byte and exposes each
 * header byte by its index. verify() remembers a passed check until reset().
 */
package com.zalnerex.message.sdk.decode;

import com.zalnerex.message.sdk.proto.Proto;

import java.io.InputStream;
import java.net.SocketException;

public class HeaderByteBuf extends ByteBuf {
    // 数据包头固定4个字节 （1字节Magic + 1字节版本 + 1字节CMD + 1字节长度）
    private final static int HEADER_LENGTH = 4;
    private boolean verified = false; // 是否已校验

    public HeaderByteBuf() {
        super(HEADER_LENGTH);
    }

    /**
     * 读取HEADER并缓存
     */
    public boolean read(InputStream in) throws Exception {
        // Asks only for the bytes still missing, so a header split across several reads picks up
        // where it stopped.
        return super.read(in, HEADER_LENGTH - this.getDataLength());
    }

    @Override
    public void reset() {
        super.reset();
        // Clearing the flag makes the next packet's header go through the magic check again.
        verified = false;
    }

    /**
     * 核验数据包：魔术字校验。
     */
    public void verify() throws SocketException {
        if (verified) return; // 已校验
        if (!checkMagic()) {
            throw new SocketException("获取数据包MAGIC异常: " + getMagic());
        }

        // 验证通过
        verified = true;
    }

    // 数组魔术字检查
    private boolean checkMagic() {
        return Proto.MAGIC == getMagic();
    }

    public byte getMagic() {
        return byteBuffer[0];
    }

    public byte getVersion() {
        return byteBuffer[1];
    }

    public byte getLengthByte() {
        return byteBuffer[3];
    }

    public byte getLenOfBytes() {
        byte b = getLengthByte();
        // The top two bits plus one give a range of 1 to 4. For example, 0x80 gives 2 + 1 = 3, and
        // the 0x03 mask discards sign extension.
        return (byte) (((b >> 6) & 0x03) + 1);
    }

    public byte getCmd() {
        return byteBuffer[2];
    }
}
