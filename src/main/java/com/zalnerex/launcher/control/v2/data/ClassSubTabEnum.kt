/*
 * Lists the class sub-tabs, each with a numeric id and a display title, and maps a stored id back
 * to its tab.
 */
package com.zalnerex.launcher.control.v2.data

/**
 * 班级二级 Tab：
 * - 应用
 * - 学生
 */
enum class ClassSubTabEnum(val id: Int, val title: String) {
    PACKAGE_TAB(
        id = 0,
        title = "应用"
    ),
    STUDENT_TAB(
        id = 1,
        title = "学生"
    );

    companion object {
        /**
         * Any unknown id, such as 5 or -1, falls back to PACKAGE_TAB. Taking an Int lets this
         * exist alongside the generated valueOf(String).
         */
        fun valueOf(value: Int): ClassSubTabEnum {
            return when (value) {
                PACKAGE_TAB.id -> PACKAGE_TAB
                STUDENT_TAB.id -> STUDENT_TAB
                else -> PACKAGE_TAB
            }
        }
    }
}
