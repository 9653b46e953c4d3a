/*
 * Keeps one binding to AssistService and the Messenger it hands back, and uses them to send assist
 * notifications to that service. bindAssist stores the connection at once, but the Messenger only
 * arrives in the asynchronous onServiceConnected, so getMessenger can return null right after
 * binding. unBindAssist clears both. requestAssist fetches assist data through the assist model,
 * re-encodes it and sends it via sendAssistMessage, which binds first when there is no Messenger
 * and the session is logged in.
 */
package com.zalnerex.launcher.assist

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Messenger

import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.IpcHelper
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZCallback

import org.json.JSONObject

/**
 * Description: 请求协助
 */
object AssistManager {

    @JvmStatic
    private var assistServiceConnection: ServiceConnection? = null

    @JvmStatic
    fun bindAssist(context: Context, runnable: Runnable? = null) {
        // Guarded on the stored connection, not on the Messenger: once a connection object exists
        // the call returns at once and runnable is not run, even if the Messenger is still null.
        if (assistServiceConnection != null) {
            MyLog.d("[Lc]::Assist", "当前binder已连接")
            return
        }
        try {
            val service = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName, service: IBinder) {
                    sendMessenger = Messenger(service)
                    // Runs on every connect callback, which lets a caller wait for the Messenger
                    // before sending.
                    runnable?.run()
                }

                override fun onServiceDisconnected(name: ComponentName) {
                    sendMessenger = null
                }
            }
            MyLog.i("[Lc]::Assist", "开启协助进程")
            val localServiceConnIntent = Intent(context, AssistService::class.java)
            context.bindService(localServiceConnIntent, service, Context.BIND_AUTO_CREATE)
            assistServiceConnection = service
        } catch (e: Exception) {
            MyLog.e("[Lc]::Assist", "连接远程协助失败,e = $e")
        }
    }

    @JvmStatic
    fun unBindAssist(context: Context) {
        try {
            assistServiceConnection?.let {
                MyLog.i("[Lc]::Assist", "关闭协助进程")
                context.unbindService(it)
            }
        } catch (e: Exception) {
            MyLog.d("[Lc]::Debug", "解除绑定出错$e")
        } finally {
            // Cleared in finally, so a failed unbindService still lets the next bindAssist create
            // a fresh binding.
            assistServiceConnection = null
            sendMessenger = null
        }
    }

    @JvmStatic
    private var sendMessenger: Messenger? = null

    /**
     * 获取当前服务的messenger
     */
    @JvmStatic
    fun getMessenger(): Messenger? {
        return sendMessenger
    }

    /**
     * 请求远程协助, 成功后将协助信息发送给协助服务
     */
    @JvmStatic
    fun requestAssist(zCallback: ZCallback<String>?) {
        ModelFactory.getAssistModel().requestAssist(object : ZCallback<String>() {
            override fun onNext(result: String?) {
                if (result.isNullOrEmpty()) {
                    zCallback?.onError(-1, "后台尚未发起远程协助，请先联系云帆老师")
                } else {
                    try {
                        val jsonObject = JSONObject(result)
                        // The reply is parsed into AssistNotify and serialized again, and the
                        // caller's onNext only fires after the send; a parse failure reports code
                        // -1 instead.
                        sendAssistMessage(JsonUtil.objToJson(AssistNotify.parseJsonObject(jsonObject)))
                        zCallback?.onNext(result)
                    } catch (e: Exception) {
                        zCallback?.onError(-1, "数据解析错误")
                    }
                }
            }

            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                zCallback?.onError(code, msg)
            }

            override fun onCompleted() {}
        })
    }

    @JvmStatic
    fun sendAssistMessage(assistNotify: String?) {
        var messenger = getMessenger()
        // With no Messenger while logged out, control falls to the else branch, which passes the
        // null Messenger to IpcHelper.
        if (messenger == null && SessionData.isLogin()) {
            // Binding is posted to the UI thread, and the send waits for the connect callback,
            // where getMessenger is read again.
            ThreadPlugins.runInUIThread(Runnable {
                // 未连接时先绑定协助服务再发送
                bindAssist(BaseApplication.getInstance(), Runnable {
                    IpcHelper.sendAssistMessage(getMessenger(), assistNotify)
                })
            })
        } else {
            IpcHelper.sendAssistMessage(messenger, assistNotify)
        }
    }

}
