/*
 * Builds account-binding request bodies. Each companion factory fills in the given account, the
 * current user id from SessionData and the bind type, so callers normally use a factory rather
 * than the bare constructor.
 */
package com.zalnerex.launcher.data.entity

import com.zalnerex.launcher.data.cache.SessionData

class AccountBindRequest {
    companion object {
        fun weChatBind(account: String) =
                AccountBindRequest().apply {
                    this.account = account
                    this.userId = SessionData.getUserId()
                    bindType = 1
                }

        fun phoneBind(account: String) =
                AccountBindRequest().apply {
                    this.account = account
                    this.userId = SessionData.getUserId()
                    bindType = 0
                }
    }

    var account: String? = null
    var userId: Long? = null
    var bindType: Int? = null // 绑定状态（0：手机，1：微信）
    /**
     * Neither factory sets smsCode, so callers assign it afterwards when it is needed.
     */
    var smsCode: String? = null
}
