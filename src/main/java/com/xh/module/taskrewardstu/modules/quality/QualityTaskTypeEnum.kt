/*
 * Ties each quality task type to an integer code, a display name and a counting unit; valuesOf
 * maps a stored code back to its type.
 */
package com.xh.module.taskrewardstu.modules.quality

enum class QualityTaskTypeEnum(val value: Int, val typeName: String, val unitEnum: QualityTaskUnitEnum) {
    TASK_GU_WEN_TONG(1, "古文通", QualityTaskUnitEnum.UNIT_ARTICLES),
    TASK_HAN_ZI_TING_XIE(2, "汉字听写", QualityTaskUnitEnum.UNIT_PART),
    TASK_GU_SHI_TONG(3, "古诗通", QualityTaskUnitEnum.UNIT_SHOU);

    companion object {
        /**
         * Unknown codes, such as 9, fall back to TASK_GU_WEN_TONG rather than throwing.
         */
        fun valuesOf(value: Int): QualityTaskTypeEnum {
            return when (value) {
                TASK_GU_WEN_TONG.value -> TASK_GU_WEN_TONG
                TASK_HAN_ZI_TING_XIE.value -> TASK_HAN_ZI_TING_XIE
                TASK_GU_SHI_TONG.value -> TASK_GU_SHI_TONG
                else -> TASK_GU_WEN_TONG
            }
        }
    }
}
