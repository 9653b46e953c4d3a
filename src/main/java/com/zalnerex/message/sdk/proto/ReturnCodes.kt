/*
 * Maps authorization return codes: isSuccess accepts only 100 and 101. print logs the code and the
 * message, then adds a description for 100, 101, 201 or 202; any other code gets only the first
 * log line.
 */
package com.zalnerex.message.sdk.proto

import com.zalnerex.message.utils.PnLog

object ReturnCodes {

    const val SUC_AUTH = 100
    const val SUC_AUTH_UPDATE_CLIENT_ID = 101
    const val ERR_SIGNATURE = 201
    const val ERR_TOKEN = 202

    fun isSuccess(code: Short): Boolean {
        return code.toInt() == SUC_AUTH || code.toInt() == SUC_AUTH_UPDATE_CLIENT_ID
    }

    fun print(code: Short, message: String) {
        PnLog.i("PnMessage[]", "ReturnCodes: $code; $message")
        when (code.toInt()) {
            SUC_AUTH -> {
                PnLog.i("PnMessage[]", "ReturnCodes: 认证通过")
            }
            SUC_AUTH_UPDATE_CLIENT_ID -> {
                PnLog.i("PnMessage[]", "ReturnCodes: 认证通过，但客户端ID不对，客户端需要重新保存本次返回的clientID")
            }
            ERR_SIGNATURE -> {
                PnLog.i("PnMessage[]", "ReturnCodes: 签名校验错误")
            }
            ERR_TOKEN -> {
                PnLog.i("PnMessage[]", "ReturnCodes: token 校验错误")
            }
        }
    }

}
