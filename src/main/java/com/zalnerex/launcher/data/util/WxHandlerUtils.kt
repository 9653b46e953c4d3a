/*
 * Drives the WeChat open SDK's QR-code login through one shared IDiffDevOAuth. auth clears any
 * running session and its listeners before starting a new one, stopAuth ends it, and SDK error
 * codes map onto WeChatResultStatus.
 */
package com.zalnerex.launcher.data.util

import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth
import com.tencent.mm.opensdk.diffdev.OAuthErrCode
import com.tencent.mm.opensdk.diffdev.OAuthListener
import com.zalnerex.launcher.common.data.entity.WxSignatureInfoEntity
import com.zalnerex.launcher.data.entity.WeChatResultStatus

object WxHandlerUtils {

    /**
     * Built on first use and then reused, so stopAuth acts on the same session that auth started.
     */
    private val oauth: IDiffDevOAuth by lazy {
        DiffDevOAuthFactory.getDiffDevOAuth()
    }

    fun stopAuth() {
        oauth.removeAllListeners()
        oauth.stopAuth()
    }

    /**
     * A null result is ignored, and then no running session is stopped.
     */
    fun auth(result: WxSignatureInfoEntity?, listener: OAuthListener) {
        result?.let {
            stopAuth()
            oauth.auth(it.appId, "snsapi_userinfo", it.nonceStr,
                it.timestamp?.toString(), it.signature, listener)
        }
    }

    fun transWeChatResultStatus(errCode: OAuthErrCode): WeChatResultStatus {
        return when (errCode) {
            OAuthErrCode.WechatAuth_Err_OK -> WeChatResultStatus.OK
            OAuthErrCode.WechatAuth_Err_Timeout -> WeChatResultStatus.TIME_OUT
            OAuthErrCode.WechatAuth_Err_Cancel -> WeChatResultStatus.CANCEL
            else -> WeChatResultStatus.CODE_ERROR
        }
    }
}
