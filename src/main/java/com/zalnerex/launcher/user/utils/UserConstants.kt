/*
 * Groups the user module's request codes, distinct values between 10010 and 10015, and a limit on
 * mdm_client failures.
 */
package com.zalnerex.launcher.user.utils

object UserConstants {
    const val REQUEST_CODE_SIGNATURE = 10010 // 电子签章请求

    const val REQUEST_CODE_REMINDER_TO_PAY = 10012 // 续费提示框回调

    const val REQUEST_CODE_USER_AGREEMENT = 10013 // 接受用户协议回调

    const val REQUEST_CODE_USER_GRADUATED = 10014 // 老毕业生注销

    const val REQUEST_CODE_WECHAT_BIND = 10015 // 微信绑定

    const val MAX_MDM_CLIENT_TIME = 3 // 操作mdm_client失败最大次数
}
