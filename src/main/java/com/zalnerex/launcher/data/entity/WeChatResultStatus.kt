/*
 * Lists result states, each with a numeric code, a display message and a parsed ARGB color.
 */
package com.zalnerex.launcher.data.entity

import android.graphics.Color

/**
 * The message is a var, so changing it on a constant changes it for every user.
 */
enum class WeChatResultStatus(val code: Int, var message: String, val color: Int) {
    /**
     * DEFAULT and WAITING have the same code and message, so code alone cannot tell them apart.
     */
    DEFAULT(-1, "", Color.parseColor("#AAAAAA")),
    WAITING(-1, "", Color.parseColor("#AAAAAA")),

    OK(0, "成功", Color.parseColor("#30BE4B")),
    SCANNED(1, "扫码成功", Color.parseColor("#30BE4B")),
    TIME_OUT(2, "二维码已失效", Color.parseColor("#EB6657")),

    CANCEL(3, "你已取消本次登录", Color.parseColor("#EB6657")),
    CODE_ERROR(4, "获取二维码失败", Color.parseColor("#EB6657")),
    BIND_ERROR(5, "绑定失败", Color.parseColor("#EB6657")),
    LOGIN_ERROR(6, "二维码登录失败", Color.parseColor("#EB6657")),
    ;
}
