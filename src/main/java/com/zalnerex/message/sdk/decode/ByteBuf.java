package com.zalnerex.message.sdk.decode;

import java.io.InputStream;
import java.util.Arrays;

/**
 * 可续读的字节缓存：每次读取尚缺的字节，读满所需长度才算完成
 */
public class ByteBuf {
    protected byte[] byteBuffer;
    private int dataLength = 0;

    public ByteBuf(int defaultLength) {
        byteBuffer = new byte[defaultLength];
    }

    /**
     * 从流中再读 length 个字节追加到缓存
     *
     * @return 是否已读满；未读满时已读部分保留，下次继续
     */
    public boolean read(InputStream in, int length) throws Exception {
        if (length <= 0) {
            return true;
        }
        int need = dataLength + length;
        if (byteBuffer.length < need) {
            byteBuffer = Arrays.copyOf(byteBuffer, need);
        }
        int count = in.read(byteBuffer, dataLength, length);
        if (count > 0) {
            dataLength += count;
        }
        return count == length;
    }

    public int getDataLength() {
        return dataLength;
    }

    /**
     * 已缓存的数据
     */
    public byte[] get() {
        return Arrays.copyOf(byteBuffer, dataLength);
    }

    public void reset() {
        dataLength = 0;
    }
}
