package com.zalnerex.message.sdk.decode;

/**
 * 数据包内容缓存
 */
public class ContentByteBuf extends ByteBuf {
    private static final int DEFAULT_LENGTH = 1024;

    public ContentByteBuf() {
        super(DEFAULT_LENGTH);
    }

    /**
     * 取出完整内容
     */
    public byte[] take() {
        return get();
    }
}
