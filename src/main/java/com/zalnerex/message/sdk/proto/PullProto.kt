package com.zalnerex.message.sdk.proto

import com.zalnerex.message.sdk.client.MessageCmd
import java.nio.ByteBuffer

/**
 * 拉取离线消息：只有包头，无内容
 */
class PullProto : Proto() {

    override fun getCMD(): Byte = MessageCmd.PULL_CMD

    /**
     * 3 header bytes, no content.
     */
    override fun getLength(): Int = 3

    override fun encodeContent(buf: ByteBuffer) {
    }
}
