/*
 * Wraps the WeChat Open SDK to send share requests to a chat session or to Moments. init must run
 * first to create and register the IWXAPI; until then api is null and every share attempt ends
 * with a toast. Share calls go through useWX, which checks that the API exists and WeChat is
 * installed. It then builds a SendMessageToWX request with a time-stamped transaction and hands it
 * to sendReq. Moments sharing also checks that the installed WeChat supports the timeline API.
 */
package com.xh.module.taskrewardstu.manager

import android.content.Context
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.xh.module.taskrewardstu.modules.taskwards.Dialogs
import com.xh.response.libcommon.extension.toast

/**
 *
 * - 微信分享功能封装
 *
 */
class TaskRewardWXShareManager private constructor() {

    /** 微信API */
    var api: IWXAPI? = null
        /**
         * Only init assigns api, so callers can read it but not replace it.
         */
        private set
    private var appId: String? = null

    /**
     * 初始化，分享场景
     */
    fun init(context: Context, appId: String) {
        this.appId = appId
        // The third argument asks the SDK to check the app signature.
        api = WXAPIFactory.createWXAPI(context, appId, true)
        // Registration links this appId with WeChat before any request is sent.
        api?.registerApp(appId)
    }

    /**
     * 测试
     */
    fun shareTest(context: Context) {
        // Builds a fixed webpage message and shares it to a chat, exercising the whole session
        // share path.
        val webpage = WXWebpageObject()
        webpage.webpageUrl = "https://www.baidu.com/s?wd=%E4%B8%AD%E5%9B%BD%E5%A4%8F%E7%B2%AE%E5%AE%9E%E7%8E%B0%E5%A2%9E%E4%BA%A7%E4%B8%B0%E6%94%B6&sa=fyb_n_homepage&rsv_dl=fyb_n_homepage&from=super&cl=3&tn=baidutop10&fr=top1000&rsv_idx=2&hisfilter=1"
        val msg = WXMediaMessage(webpage)
        msg.title = "网页标题"
        msg.description = "网页描述"
        shareToSession(context, msg, type = "webpage")
    }

    /**
     * 分享给微信好友
     */
    fun shareToSession(
            context: Context,
            msg: WXMediaMessage,
            type: String = "webpage"
    ) {
        useWX(context) {
            //send
            val req = SendMessageToWX.Req().apply {
                // The transaction is the type followed by the current millisecond time, for
                // example "webpage" plus the timestamp, so requests of one type are told apart by
                // time.
                transaction = buildTransaction(type)
                message = msg
                // WXSceneSession targets a single chat, while the Moments variant below uses
                // WXSceneTimeline.
                scene = SendMessageToWX.Req.WXSceneSession
            }
            sendReq(req)
        }
    }

    /**
     * 分享到朋友圈
     */
    fun shareToMoments(
            context: Context,
            msg: WXMediaMessage,
            type: String = "webpage"
    ) {
        useWX(context) {
            //检查版本
            if (!isSupportTimeLine()) {
                "微信版本过低，无法分享到朋友圈，请升级版本".toast()
                // This leaves only the lambda, but useWX does nothing after the block, so the
                // share simply ends.
                return@useWX
            }
            //send
            val req = SendMessageToWX.Req().apply {
                transaction = buildTransaction(type)
                message = msg
                scene = SendMessageToWX.Req.WXSceneTimeline
            }
            sendReq(req)
        }
    }

    /**
     * 吊起其他页面
     */
    fun sendReq(req: BaseReq) {
        api?.let {
            // A false result from the SDK means the request was not dispatched; a null api does
            // nothing here, with no toast.
            if (!it.sendReq(req)) "分享失败".toast()
        }
    }

    /**
     * 是否支持分享朋友圈
     */
    fun isSupportTimeLine(): Boolean {
        // wxAppSupportAPI is the installed WeChat's API level; a null api counts as unsupported.
        return api?.run { wxAppSupportAPI >= Build.TIMELINE_SUPPORTED_SDK_INT } ?: false
    }

    /**
     * 使用微信
     */
    private fun useWX(context: Context, block: (IWXAPI) -> Unit) {
        // Because run is inline, this return exits useWX itself.
        api ?: run {
            "暂不支持分享".toast()
            return
        }
        // Comparing with false handles the nullable type; api is already known to be non-null at
        // this point.
        if (api?.isWXAppInstalled == false) {
            showTipDialog(
                    context,
                    "你尚未安装微信，请联系家长在应用市场内为你安装"
            )
            return
        }
        // The !! relies on the null check above having returned early.
        block.invoke(api!!)
    }


    private fun showTipDialog(
            context: Context,
            msg: String,
            confirmText: String = "知道了"
    ) {
        // Any failure to show the dialog is swallowed.
        runCatching {
            Dialogs.showTipDialog(context, msg, confirm = confirmText)
        }
    }

    /**
     * 创建事务
     */
    private fun buildTransaction(type: String?): String {
        // A null type gives a bare timestamp; the shown callers always pass a non-null type.
        return if (type == null) System.currentTimeMillis().toString()
        else "$type${System.currentTimeMillis()}"
    }


    companion object {

        /**
         * 微信开放平台AppId
         */
        const val APP_ID_PLATFORM = "YOUR_WX_APP_ID"

        /**
         * This is the same lazy single-instance pattern, so init state is shared by every caller
         * of get().
         */
        @JvmStatic
        private val instance: TaskRewardWXShareManager by lazy { TaskRewardWXShareManager() }

        @JvmStatic
        fun get(): TaskRewardWXShareManager = instance

    }

}
