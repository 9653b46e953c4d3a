package com.zalnerex.launcher.common.constants

/**
 * 应用联网方式；防火墙名单按 ordinal 保存，顺序不可调整。
 */
enum class Network {
    WIFI_AND_MOBILE,
    FORBIDDEN
}
