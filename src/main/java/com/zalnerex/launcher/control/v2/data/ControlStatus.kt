/*
 * Enumerates control states, each with a numeric code and Chinese display text, and converts raw
 * codes from data into either the enum constant or its text.
 */
package com.zalnerex.launcher.control.v2.data

/**
 * 控制状态
 */
enum class ControlStatus(val value: Int, val des: String) {
    OPEN_CONTROL(0, "开启管控"),
    CLOSE_CONTROL(1, "未启用"),
    PAUSE_CONTROL(2, "临时解禁"),
    NONE(3, "取消操作");

    /**
     * Ignores its receiver and compares value with each constant's code in turn; a value matching
     * none returns OPEN_CONTROL's text.
     */
    fun getDes(value: Int): String {
        return if (value == OPEN_CONTROL.value) {
            OPEN_CONTROL.des
        } else if (value == CLOSE_CONTROL.value) {
            CLOSE_CONTROL.des
        } else if (value == PAUSE_CONTROL.value) {
            PAUSE_CONTROL.des
        } else if (value == NONE.value) {
            NONE.des
        } else {
            OPEN_CONTROL.des
        }
    }

    companion object {
        /**
         * Codes that have no branch here map to OPEN_CONTROL.
         */
        fun obtain(status: Int): ControlStatus {
            return when (status) {
                OPEN_CONTROL.value -> OPEN_CONTROL
                CLOSE_CONTROL.value -> CLOSE_CONTROL
                NONE.value -> NONE
                else -> OPEN_CONTROL
            }

        }
    }
}
