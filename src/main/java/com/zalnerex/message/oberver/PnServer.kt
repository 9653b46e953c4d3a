package com.zalnerex.message.oberver

import android.content.Context
import android.os.FileObserver
import com.zalnerex.message.oberver.utils.Consts
import com.zalnerex.message.utils.PushJsonUtil
import com.zalnerex.message.utils.PushUtils
import java.io.File

/**
 * 推送状态服务：读取并观察推送客户端写下的连接状态文件
 */
object PnServer {

    private var observer: FileObserver? = null

    /**
     * 当前推送状态；文件不存在或不可读时为未连接
     */
    fun getCurrPnStatus(context: Context): PnStatus {
        val file = File(Consts.PN_MESSAGE_STATUS_FILE)
        return try {
            PushJsonUtil.parseJson(file.readText(), PnStatus::class.java) ?: PnStatus(false)
        } catch (e: Exception) {
            PnStatus(false)
        }
    }

    /**
     * 观察状态文件，每次写完回调最新状态
     */
    @Synchronized
    fun startWatching(onPnStatusChanged: (PnStatus) -> Unit) {
        observer?.stopWatching()
        val file = File(Consts.PN_MESSAGE_STATUS_FILE)
        PushUtils.createFileNotExists(file)
        @Suppress("DEPRECATION")
        observer = object : FileObserver(file.absolutePath, CLOSE_WRITE) {
            override fun onEvent(event: Int, path: String?) {
                val status = try {
                    PushJsonUtil.parseJson(file.readText(), PnStatus::class.java)
                } catch (e: Exception) {
                    null
                }
                onPnStatusChanged(status ?: PnStatus(false))
            }
        }.apply { startWatching() }
    }
}
