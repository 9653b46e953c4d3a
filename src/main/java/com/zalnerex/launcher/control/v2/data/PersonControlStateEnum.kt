/*
 * Maps integer codes to per-person control states and works out when a temporary release ends from
 * the person and class end timestamps. Unknown codes fall back to PERSON_OBEY.
 */
package com.zalnerex.launcher.control.v2.data

enum class PersonControlStateEnum(
    val code: Int,
    val dec: String
) {
    PERSON_OBEY(0, "服从班级管理"),
    PERSON_OPEN(1, "单独启用"),
    PERSON_CLOSE(2, "单独解除"),
    PERSON_CLOSE_TEMPORARY(3, "临时解除");

    companion object {
        /**
         * Linear scan of the values: a null or unmatched code, such as 7, returns PERSON_OBEY.
         */
        fun getEnumByCode(code: Int?): PersonControlStateEnum {
            PersonControlStateEnum.values().forEach {
                if (code != null && it.code == code) {
                    return it
                }
            }
            return PERSON_OBEY
        }

        @JvmStatic
        fun getCloseTemporaryTime(
            forceAll: Int?,
            personDisableUntil: Long?,
            classDisableUntil: Long?,
            isCompareNowTime: Boolean = true
        ): Long {
            var personDisableTime = personDisableUntil ?: 0L
            var classDisableTime = classDisableUntil ?: 0L
            if (personDisableTime <= 0 && classDisableTime <= 0) {//没有控制策略
                return 0
            }
            // Only a null or zero forceAll reaches the time checks. Any other state returns 0.
            if ((forceAll ?: 0) == PERSON_OBEY.code) {
                if (isCompareNowTime) {
                    // The person time wins while it is still in the future, otherwise the class
                    // time. For example, a past person time with a class time one minute ahead
                    // returns the class time.
                    return if (personDisableTime > System.currentTimeMillis()) {
                        personDisableTime
                    } else if (classDisableTime > System.currentTimeMillis()) {
                        classDisableTime
                    } else 0
                } else {
                    // Without the clock check, the class time is used only when no person time is
                    // set. Past times are returned as they are.
                    if (personDisableTime <= 0 && classDisableTime > 0) {
                        personDisableTime = classDisableTime
                    }
                    return if (personDisableTime <= 0) {
                        0
                    } else {
                        personDisableTime
                    }
                }
            } else {
                return 0
            }
        }
    }
}
