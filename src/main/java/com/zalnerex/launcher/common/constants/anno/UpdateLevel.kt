package com.zalnerex.launcher.common.constants.anno

/** How an app update is pushed; the ordinal is the platform's value. */
enum class UpdateLevel {
    NORMAL,
    FORCE
}
