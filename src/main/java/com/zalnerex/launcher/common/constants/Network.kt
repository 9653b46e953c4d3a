package com.zalnerex.launcher.common.constants

/**
 * Which networks an app may use; firewall rosters store the ordinal.
 */
enum class Network {
    WIFI_AND_MOBILE,
    FORBIDDEN
}
