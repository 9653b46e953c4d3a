/*
 * Wraps a plain TCP socket that sends raw buffers and hands decoded inbound packets to a
 * SocketEvent listener. The constructor starts a background thread right away. That thread loops
 * on onReceiver, polling the PacketDecoder whenever isConnected() is true. connect() opens the
 * socket and wraps its input in EOFAwareInputStream, so a closed peer surfaces as an exception
 * that the loop reports as CONNECT_CLOSED. close() drops only the socket and leaves the loop
 * polling for a later connect(); shutdown() also ends the loop for good.
 */
package com.zalnerex.message.sdk

import android.os.SystemClock
import android.text.TextUtils
import com.zalnerex.message.sdk.decode.PacketDecoder
import com.zalnerex.message.utils.PnLog
import java.io.EOFException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.nio.ByteBuffer

class TcpClient(private val mHost: String, private val mPort: Int, private val packetDecoder: PacketDecoder) {
    @Volatile
    private var mSocket: Socket? = null
    /**
     * Connect timeout in milliseconds, read only inside connect(), so it must be set before
     * calling it.
     */
    var timeOut = 15000
    private var inputStream: InputStream? = null
    private var outputStream: OutputStream? = null
    @Volatile
    private var isRunning: Boolean = true
    /**
     * Started from init, so the loop runs from construction on and idles until a socket exists.
     */
    private val thread: Thread = Thread(Runnable {
        PnLog.d("PnMessage[]", "socket 开始接收数据: " + Thread.currentThread().id)
        onReceiver()
        isRunning = false
        PnLog.d("PnMessage[]", "socket 停止接收数据:  " + Thread.currentThread().id)
    })
    var event: SocketEvent? = null

    init {
        thread.start()
    }

    fun connect() {
        try {
            PnLog.i("PnMessage[]", "开始建立socket连接 $mHost:$mPort >> timeOut: $timeOut")
            if (TextUtils.isEmpty(mHost)) {
                PnLog.e("PnMessage[]", "connect host 不能为空")
                return
            }
            // Returning here keeps a live socket and its streams from being replaced.
            if (isConnected()) {
                PnLog.i("PnMessage[]", "socket 已连接")
                return
            }
            val socket = Socket()
            socket.connect(InetSocketAddress(mHost, mPort), timeOut)
            PnLog.i("PnMessage[]", "socket 连接成功 localPort=" + socket.localPort + "  port=" + socket.port)
            // Turning a -1 read into EOFException lets a peer-side close reach the catch in
            // onReceiver.
            inputStream = EOFAwareInputStream(socket.getInputStream())
            outputStream = socket.getOutputStream()

            // mSocket is assigned only after both streams are set, because isConnected() checks
            // mSocket and the receive thread would otherwise read a missing stream.
            mSocket = socket
            if (null != event) {
                event!!.onEvent(SocketEvent.CONNECT_OK, "socket连接成功")
            }
        } catch (e: Exception) {
            PnLog.w("PnMessage[]", "socket连接失败", e)
            if (null != event) {
                event!!.onEvent(SocketEvent.CONNECT_FAIL, "socket连接失败")
            }
        }
    }

    fun close() {
        PnLog.i("PnMessage[]", "断开socket连接")
        try {
            if (null != mSocket) {
                PnLog.i("PnMessage[]", "socket 断开连接 localPort=" + mSocket!!.localPort + "  port=" + mSocket!!.port)
                mSocket!!.close()
            }
            // If closing the socket throws, these fields keep their old values.
            mSocket = null
            inputStream = null
            outputStream = null
        } catch (e: Exception) {
            e.printStackTrace()
            PnLog.e("PnMessage[]", "断开socket连接失败：" + e.message)
        }
    }

    /**
     * Clearing isRunning first makes the loop exit and keeps the error caused by closing the
     * socket from being reported as CONNECT_CLOSED.
     */
    fun shutdown() {
        isRunning = false
        close()
    }

    fun isConnected(): Boolean {
        // This also returns false after shutdown(), even while a socket is still open.
        return if (null == mSocket || !mSocket!!.isConnected || mSocket!!.isClosed) {
            false
        } else isRunning
    }

    fun send(buffer: ByteBuffer): Boolean {
        try {
            if (!isConnected()) {
                return false
            }
            if (null != outputStream) {
                // The whole backing array is written and position and limit are ignored, so the
                // buffer must hold exactly one packet. A buffer without an accessible array throws
                // and reports SEND_MSG_FAILED.
                outputStream!!.write(buffer.array())
                outputStream!!.flush()
                return true
            }
        } catch (e: Exception) {
            PnLog.w("PnMessage[]", "发送消息失败: ", e)
            if (null != event) {
                event!!.onEvent(SocketEvent.SEND_MSG_FAILED, "发送消息失败")
            }
        }
        return false
    }


    private fun onReceiver() {
        while (isRunning) {
            try {

                // decode returning true means a full packet was read. The decoder is reset after
                // delivery so the next packet starts fresh.
                if (isConnected() && packetDecoder.decode(inputStream)) {
                    event?.onReceiver(packetDecoder)
                    packetDecoder.reset()
                    SystemClock.sleep(FLUSH_TIME)
                } else {
                    SystemClock.sleep(IDLE_FLUSH_TIME)
                }
            } catch (e: Exception) {
                // Resetting discards any partial packet, and the loop carries on so reception
                // resumes after a reconnect.
                packetDecoder.reset()
                if (isRunning) {
                    PnLog.w("PnMessage[]", "接收数据发生异常: ", e)
                    event?.onEvent(SocketEvent.CONNECT_CLOSED, "接收数据发生异常")
                }
                SystemClock.sleep(IDLE_FLUSH_TIME)
            }

        }
    }


    class EOFAwareInputStream(val delegator: InputStream) : InputStream() {


        override fun available(): Int {
            return delegator.available()
        }

        override fun close() {
            delegator.close()
        }

        override fun mark(readlimit: Int) {
            delegator.mark(readlimit)
        }

        override fun read(): Int {
            val ret = delegator.read()
            if (ret < 0)
                throw EOFException()
            return ret
        }

        override fun read(buffer: ByteArray): Int {
            val ret = delegator.read(buffer)
            if (ret < 0)
                throw EOFException()
            return ret
        }

        /**
         * A zero byteCount returns 0 rather than -1, so it is not treated as end of stream.
         */
        override fun read(buffer: ByteArray, byteOffset: Int, byteCount: Int): Int {
            val ret = delegator.read(buffer, byteOffset, byteCount)
            if (ret < 0)
                throw EOFException()
            return ret
        }

        override fun reset() {
            delegator.reset()
        }

        override fun skip(byteCount: Long): Long {
            return delegator.skip(byteCount)
        }

        override fun markSupported(): Boolean {
            return delegator.markSupported()
        }
    }

    companion object {

        /**
         * 有数据时读 间隔 固定是100毫秒
         */
        private const val FLUSH_TIME = 100L

        /**
         * Pause in milliseconds when there is no connection, no packet, or an error was just
         * handled.
         */
        private const val IDLE_FLUSH_TIME = 500L
    }
}
