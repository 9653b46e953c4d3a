/*
 * Describes a request for a mobile verification code, with its usage code and tenant.
 */
package com.zalnerex.launcher.data.entity

import com.zalnerex.launcher.data.cache.SessionData

/**
 * Only mobile, usage and isParent take part in equals, hashCode and copy; the properties declared
 * in the body do not.
 */
data class MobileCodeRequest(val mobile: String, val usage: Int, val isParent: Boolean = false) {
    /**
     * 验证码id码
     */
    var captchaCode: String? = null

    /**
     * 图片验证码
     */
    var explosionProof: Boolean = false

    /**
     * Read from SessionData.platformMode when the request is constructed.
     */
    val tenantCode: String? = SessionData.platformMode
    object Usage {
        /**
         * 注册
         */
        const val REGISTER = 1

        /**
         * 忘记密码
         */
        const val FORGOT_PASSWORD = 2

        /**
         * 验证手机绑定确认手机真实性
         */
        const val PHONE_VERIFY = 3

        /**
         * 按照手机登录
         */
        const val LOGIN = 4

        /**
         * 家长手机号重置密码
         */
        const val PARENT_MOBILE_RESET_PASSWORD = 7
    }
}
