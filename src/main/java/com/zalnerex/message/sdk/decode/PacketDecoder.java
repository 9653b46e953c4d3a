/*
 * Rebuilds one packet from a stream in three stages: header, length, then body. Returns false
 * while data is incomplete, so a later call continues from the buffers already filled.
 */
package com.zalnerex.message.sdk.decode;

import java.io.InputStream;

/**
 * 包解码器
 */
public class PacketDecoder {
    // 包头
    public final HeaderByteBuf headerBuf = new HeaderByteBuf();

    // 长度缓存
    private final LengthByteBuf lengthByteBuf = new LengthByteBuf(4);

    // 数据部分
    public final ContentByteBuf contentBuf = new ContentByteBuf();

    public boolean decode(InputStream in) throws Exception {
        if (in == null) {
            return false;
        }
        try {
            // 缓存 HEADER
            if (!headerBuf.read(in)) {
                return false;
            }
            headerBuf.verify(); // 核验数据包头部
            if (!lengthByteBuf.read(in, headerBuf.getLengthByte())) {
                // 缓存长度
                return false;
            }
            lengthByteBuf.verify(); // 核验数据包长度
            // 缓存 BODY
            if (contentBuf.read(in, lengthByteBuf.getBodyLength() - contentBuf.getDataLength())) {
                return true;
            }
        } catch (Exception e) {
            // Any failure discards all partial state before rethrowing, so the next decode starts
            // at a fresh header.
            reset();
            throw e;
        }
        return false;
    }

    public void reset() {
        headerBuf.reset();
        lengthByteBuf.reset();
        contentBuf.reset();
    }
}
