/*
 * Keeps a push connection to the configured host alive and feeds what arrives on it into the rest
 * of the SDK. connect() opens the socket through TcpClient, which reports back through onEvent and
 * onReceiver because this instance is its event sink. On success the client authenticates and
 * schedules heartbeats. On failure it schedules a reconnect through PushTaskExecutor, with delays
 * from RetryRuleV1 and an early alarm. Incoming packets are dispatched by command, and
 * clientStatus gates connect and reconnect; a file mirrors whether the client is connected.
 */
package com.zalnerex.message.sdk.client

import android.content.Context
import android.os.Build
import android.os.PowerManager
import com.zalnerex.message.oberver.PnStatus
import com.zalnerex.message.oberver.utils.Consts
import com.zalnerex.message.sdk.IDManager
import com.zalnerex.message.sdk.PushActionHelper
import com.zalnerex.message.sdk.PushCmd
import com.zalnerex.message.sdk.PushConfig
import com.zalnerex.message.sdk.PushConstants
import com.zalnerex.message.sdk.SocketEvent
import com.zalnerex.message.sdk.TcpClient
import com.zalnerex.message.sdk.decode.PacketDecoder
import com.zalnerex.message.sdk.proto.Authorization
import com.zalnerex.message.sdk.proto.Echo
import com.zalnerex.message.sdk.proto.ErrorM
import com.zalnerex.message.sdk.proto.Heartbeat
import com.zalnerex.message.sdk.proto.Message
import com.zalnerex.message.sdk.proto.MessageFeedback
import com.zalnerex.message.sdk.proto.PacketEncoder
import com.zalnerex.message.sdk.proto.Proto
import com.zalnerex.message.sdk.proto.ReturnCodes
import com.zalnerex.message.sdk.receiver.AlarmWalkman
import com.zalnerex.message.sdk.security.Signer
import com.zalnerex.message.sdk.task.PushTaskExecutor
import com.zalnerex.message.utils.PnLog
import com.zalnerex.message.utils.PushJsonUtil
import com.zalnerex.message.utils.PushUtils
import com.zalnerex.message.utils.RetryRuleV1
import com.zalnerex.message.utils.WakeLockUtil
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Date
import kotlin.math.max

/**
 * Description: 推送SDK的应用层客户端
 */
internal class PushClient(private val config: PushConfig, private val walkman: AlarmWalkman) : IClient, SocketEvent {

    /**
     * Created on the first successful connection and kept across reconnects, so message IDs seen
     * before a reconnect still count as duplicates; while it is null, dealMessage filters nothing.
     */
    private var idManager: IDManager? = null

    /**
     * Stays empty until an auth feedback reports success, and is then sent as the token field of
     * the next auth.
     */
    private var clientId: String = ""

    /**
     * Holds the last connected flag written to the status file; it starts false, so the first
     * write happens on reaching CONNECTED.
     */
    private val pnStatus = PnStatus(false)

    /**
     * Read without locking in restoreConnect and onEvent; volatile makes each write visible to
     * other threads.
     */
    @Volatile
    private var clientStatus = ClientStatus.UN_KNOW

    private val packetDecoder = PacketDecoder()

    /**
     * Backoff delays are capped at 600000 ms, and the rule is reset after every successful
     * connect.
     */
    private val reconnectRule = RetryRuleV1(maxTime = 600000L)

    private val wakeLock = WakeLockUtil.newPartialWakeLock(config.context)

    private val tcpClient: TcpClient

    init {
        PnLog.d("PnMessage[]", "客户端socket配置: $config")
        // The decoder is shared with TcpClient, and onReceiver reads the decoded header and
        // content back from it.
        tcpClient = TcpClient(config.host, config.port, packetDecoder)
        tcpClient.event = this
    }

    @Synchronized
    override fun connect() {
        // Once close() has set SHUTDOWN, connect refuses to open a socket.
        if (clientStatus == ClientStatus.SHUTDOWN) {
            PnLog.v("PnMessage[]", "connect() 状态已经关闭 停止连接！")
            return
        }

        if (PushUtils.getNetworkType(config.context).isEnable()) {
            // Keeps the CPU awake while connecting; the 10000 ms timeout releases the lock if
            // release below is never reached.
            WakeLockUtil.acquire(wakeLock, 10000)
            updateClientStatus(ClientStatus.CONNECTING)
            tcpClient.connect()
            WakeLockUtil.release(wakeLock)
        } else {
            PnLog.e("PnMessage[]", "此时网络不可用, 等待网络恢复！")
            // With DISCONNECTED set, a later onNetworkChange(true) passes restoreConnect's check
            // and starts a reconnect.
            updateClientStatus(ClientStatus.DISCONNECTED)
        }
    }

    @Synchronized
    override fun close() {
        PnLog.i("PnMessage[]", "close() 移除所有操作")
        // Pending tasks are dropped before the status becomes SHUTDOWN and the socket is shut
        // down.
        PushTaskExecutor.clearAll()
        updateClientStatus(ClientStatus.SHUTDOWN)
        tcpClient.shutdown()
    }

    override fun isConnected(): Boolean {
        return tcpClient.isConnected()
    }

    override fun checkConnect() {
        val checkEcho = Echo()
        checkEcho.message = "1"
        // 3s后执行检查任务, 收到echo应答时会被移除. Posted before sending, so an answer that comes
        // back at once still finds it; dropped again if the echo did not go out.
        PushTaskExecutor.execute(PushCmd.CMD_CHECK_CONNECT_TIMEOUT, 3000)
        if (!send(checkEcho)) {
            PushTaskExecutor.removeMessages(PushCmd.CMD_CHECK_CONNECT_TIMEOUT)
        }
    }

    override fun heartbeat() {
        // 立即执行 之后按配置的间隔时间发送心跳
        PushTaskExecutor.scheduleAtFixedRate(heartbeatTask, 0, config.heartbeatPeriod)
    }

    /**
     * 心跳任务
     */
    private val heartbeatTask = Runnable {
        doHeartbeat()
    }

    /**
     * 发送心跳包
     * 该心跳包的目的是: 保持连接
     */
    private fun doHeartbeat() {
        // The result is only logged; a failed heartbeat does not start a reconnect here.
        val isSend = send(Heartbeat())
        PnLog.d("PnMessage[]", "${Date()} 发送心跳包: $isSend")
    }

    override fun send(proto: Proto): Boolean {
        val dataBuf = PacketEncoder.encode(proto)
        return tcpClient.send(dataBuf)
    }

    override fun onNetworkChange(isConnected: Boolean) {
        if (isConnected) {
            restoreConnect()
        }
    }

    private fun restoreConnect() {
        // With forceClose false, reconnect acts only from DISCONNECTED, so this restarts only a
        // connection that failed or was paused for lack of network.
        if (clientStatus == ClientStatus.CONNECTED || clientStatus == ClientStatus.CONNECTING) {
            return
        }
        PnLog.i("PnMessage[]", "网络恢复, 尝试恢复连接~~")
        // 网络恢复 立即执行重连
        reconnect(0, false)
    }

    override fun onEvent(code: Int, description: String?) {
        when (code) {
            SocketEvent.CONNECT_OK -> {
                // 连接成功回调
                updateClientStatus(ClientStatus.CONNECTED)
                // Resetting makes the next failure start again from the first backoff step.
                reconnectRule.reset()
                if (idManager == null) {
                    idManager = IDManager()
                }
                // 认证
                auth()
                // 按配置的间隔发送心跳
                PushTaskExecutor.scheduleAtFixedRate(heartbeatTask, 1000, config.heartbeatPeriod)
            }
            else -> {
                // 连接失败回调
                updateClientStatus(ClientStatus.DISCONNECTED)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val pm = config.context.getSystemService(Context.POWER_SERVICE) as PowerManager?
                    if (pm?.isDeviceIdleMode == true) {
                        PnLog.v("PnMessage[]", "PushAlarmReceiver isDeviceIdleMode: true")
                        // In Doze idle mode the reconnect is scheduled with no delay and no alarm,
                        // and the backoff does not advance.
                        reconnect(0, false)
                        return
                    }
                }
                // 按重试规则计算下次重连时间, 闹钟提前10秒唤醒
                val reconnectTime = reconnectRule.retryNext()
                // If retryNext returns 30000, the alarm fires after 20000 and the reconnect task
                // runs after 30000; delays under 10000 give an alarm delay of 0.
                walkman.wakeup(config.context, max(0L, reconnectTime - 10000))
                reconnect(reconnectTime, false)
            }
        }
    }

    /**
     * 重连
     */
    @Synchronized
    override fun reconnect(delayTimeMillis: Long, forceClose: Boolean) {
        PnLog.v("PnMessage[]", "PushClient reconnect: delayTimeMillis = $delayTimeMillis forceClose = $forceClose")
        // UN_KNOW means connect() has never run, so there is nothing to restore.
        if (clientStatus == ClientStatus.SHUTDOWN || clientStatus == ClientStatus.UN_KNOW) {
            PnLog.v("PnMessage[]", "PushClient reconnect 状态不符合 不需要继续执行: $clientStatus")
            return
        }

        if (forceClose || clientStatus == ClientStatus.DISCONNECTED) {
            // The pending check timeout and the heartbeat are cancelled so they don't act on the
            // socket being closed.
            PushTaskExecutor.removeMessages(PushCmd.CMD_CHECK_CONNECT_TIMEOUT)
            PushTaskExecutor.removeTask(heartbeatTask)
            tcpClient.close()
            updateClientStatus(ClientStatus.PRE_TO_CONNECT)
            if (PushUtils.getNetworkType(PushConstants.pushConfig.context).isEnable()) {
                PnLog.i("PnMessage[]", "消息推送将于${delayTimeMillis}ms后尝试重连~")
                PushTaskExecutor.execute(PushCmd.CMD_RECONNECT, delayTimeMillis)
            } else {
                PnLog.e("PnMessage[]", "暂停重连: 网络不可用, 等待网络恢复！")
                updateClientStatus(ClientStatus.DISCONNECTED)
            }
        } else {
            PnLog.v("PnMessage[]", "PushClient reconnect forceClose = $forceClose clientStatus = ${clientStatus.name}  当前状态已经连接成功 不继续执行")
        }
    }

    override fun onReceiver(packageDecoder: PacketDecoder) {
        // The content bytes are taken from the decoder and wrapped for the proto decoders;
        // commands not listed below are ignored.
        val dataBuf = ByteBuffer.wrap(packageDecoder.contentBuf.take())

        when (packageDecoder.headerBuf.cmd) {
            MessageCmd.AUTHORIZATION_FB_CMD -> {
                val feedback = Authorization.Feedback()
                feedback.decode(dataBuf)
                authFeedback(feedback)
            }

            MessageCmd.MESSAGE_CMD -> {
                val message = Message()
                message.decode(dataBuf)
                dealMessage(message)
            }

            MessageCmd.ERROR_FB_CMD -> {
                val errorMessage = ErrorM()
                errorMessage.decode(dataBuf)
                ReturnCodes.print(errorMessage.code, errorMessage.message)
                PnLog.e("PnMessage[]", "收到错误后通过发送心跳来判断连接是否已被关闭")
                heartbeat()
            }

            MessageCmd.ECHO_CMD -> {
                val echo = Echo()
                echo.decode(dataBuf)
                PnLog.i("PnMessage[]", "收到echo: $echo")
                // An isAsk echo cancels the timeout set by checkConnect; any other echo is sent
                // back unchanged.
                if (echo.isAsk()) {
                    PushTaskExecutor.removeMessages(PushCmd.CMD_CHECK_CONNECT_TIMEOUT)
                } else {
                    send(echo)
                }
            }
        }
    }

    /**
     * 认证包
     */
    private fun auth() {
        // The Authorization constructor takes these values by position: accessKey goes first and
        // deviceId second, whatever the local names say.
        val time = config.accessKey
        val securityKey = config.deviceId
        val updateToken = clientId
        // 签名
        val sign = Signer.computeSignature(config.securityKey, config.deviceId)
        val certType = ""
        // USERID
        val userUserId = config.userId.toString()
        // For example, userId 42 and schoolId 7 give "42,7".
        val yn = config.userId.toString() + "," + config.schoolId

        val authorization = Authorization(time, securityKey, updateToken, sign, certType, userUserId, yn)
        PnLog.i("PnMessage[]", "开始进行认证: $authorization")
        send(authorization)
    }

    private fun authFeedback(feedback: Authorization.Feedback) {
        PnLog.d("PnMessage[]", "AUTHORIZATION_FB_CMD: $feedback")
        // clientId changes only on success, but the listener is told the code and the feedback's
        // clientId either way.
        if (feedback.success()) clientId = feedback.clientId
        PushActionHelper.onReceiverAuth(feedback.code.toInt(), feedback.clientId)
    }

    private fun dealMessage(message: Message) {
        PnLog.i("PnMessage[]", "MESSAGE_CMD: $message")
        val entryList = mutableListOf<Message.Entry>()
        val feedback = MessageFeedback()
        // Every entry is acknowledged, duplicates included, while only IDs the manager has not
        // seen go into entryList.
        message.entries?.forEach { entry ->
            feedback.addEntry(entry.msgId)
            if (idManager != null && idManager!!.exists(entry.msgId)
            ) {
                return@forEach
            }
            entryList.add(entry)
        }

        // feedback属于包级别的
        // entryList大于0的时候才会回调外部 因此需要肯定feedback的状态
        val isSend = send(feedback)
        PnLog.i("PnMessage[]", "发送消息回执成功: $feedback")

        if (entryList.isNotEmpty() && isSend) {
            // 记录已处理的消息ID
            feedback.entries.forEach { entry -> idManager?.add(entry.msgId)  }
            PushActionHelper.onReceiverMessage(PushJsonUtil.objToJson(entryList))
        }
    }

    /**
     * 更新当前的状态
     */
    private fun updateClientStatus(status: ClientStatus) {
        clientStatus = status
        PnLog.i("PnMessage[]", "clientStatus: $status")

        // Only the connected flag reaches the file; for example, a change from CONNECTING to
        // DISCONNECTED writes nothing, since both map to false.
        dumpPnStatus(clientStatus == ClientStatus.CONNECTED)
    }

    /**
     * 写入状态
     */
    private fun dumpPnStatus(isEnable: Boolean) {
        if (isEnable == pnStatus.isEnable()) {
            return
        }
        // The flag is updated before the write, so a failed write is not retried until the flag
        // flips again.
        pnStatus.setEnable(isEnable)
        // 写入本地文件
        val file = File(Consts.PN_MESSAGE_STATUS_FILE)
        PushUtils.createFileNotExists(file)
        var writer: FileWriter? = null
        try {
            // Opening with append set to false replaces the whole file with the JSON of pnStatus.
            writer = FileWriter(file, false)
            writer.write(PushJsonUtil.objToJson(pnStatus))
            writer.flush()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                writer?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

}
