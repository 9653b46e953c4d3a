package com.zalnerex.message.sdk

import com.zalnerex.message.sdk.decode.PacketDecoder

/**
 * Socket事件回调接口
 */
interface SocketEvent {


    /**
     * 客户端事件
     * @param code 事件码
     * @param description 描述
     */
    fun onEvent(code: Int, description: String?)

    /**
     * 收到消息
     * @param packageDecoder 消息对象
     */
    fun onReceiver(packageDecoder: PacketDecoder)

    /**
     * Among these, only CONNECT_OK is zero. The rest mark a failed connect, a closed connection or
     * a failed send.
     */
    companion object {
        /**
         * 连接成功
         */
        const val CONNECT_OK = 0

        /**
         * 连接失败
         * 连接失败后直接尝试重连操作
         */
        const val CONNECT_FAIL = 100

        /**
         * 连接关闭
         */
        const val CONNECT_CLOSED = 200

        /**
         * 发送消息失败
         */
        const val SEND_MSG_FAILED = 300
    }
}
