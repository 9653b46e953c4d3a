/*
 * Room entity for one row of the control_mode table, with fixed in-memory sentinel instances and
 * predicates that classify a mode. The predicates read the modeType code, the id sign, noneType,
 * evaluateUntil and the duration pair. markDelete flips enabled on the same object.
 */
package com.zalnerex.launcher.db.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "control_mode")
data class ControlMode(
    @PrimaryKey @ColumnInfo(name = "mode_id") val modeId: Long,
    @ColumnInfo(name = "name") val name: String = "",
    @ColumnInfo(name = "mode_type") var modeType: Int = 0,
    @ColumnInfo(name = "enabled") var enabled: Boolean = false,                              //模式生效标志
    @ColumnInfo(name = "duration") var duration: Long = -1,                                      //规定时长，-1为不限时
    @ColumnInfo(name = "committed_duration") var committedDuration: Long = -1,                    //已提交时长
    @ColumnInfo(name = "selected") var selected: Boolean = false,
    @ColumnInfo(name = "locked") var locked: Boolean = false,                                   //是否锁定
    @ColumnInfo(name = "locked_until") val lockedUntil: Long = -1,                             //锁前时间
    @ColumnInfo(name = "evaluateUntil") val evaluateUntil: Long = -1,                         //评估模式时间  //如果大于0，则为评估模式
    @ColumnInfo(name = "order") val order: Int = 0,
    @ColumnInfo(name = "noneType") val noneType: Int = 0
) {
    companion object {
        /**
         * Both sentinel ids are non-positive, so isValidMode returns false for them and they
         * cannot match a positive stored id.
         */
        const val NONE_MODE_ID: Long = -1
        const val STU2B_MODE_ID: Long = -2

        /**
         * These four share NONE_MODE_ID and differ only in noneType 0 to 3, which the none-mode
         * checks below compare.
         */
        val NONE: ControlMode = ControlMode(NONE_MODE_ID, name = "空模式")
        val NONE_MODE_TIMEOUT: ControlMode = ControlMode(NONE_MODE_ID, name = "空模式", noneType = 1)
        val NONE_MODE_DISABLE: ControlMode = ControlMode(NONE_MODE_ID, name = "空模式", noneType = 2)
        val NONE_MODE_DELETE: ControlMode = ControlMode(NONE_MODE_ID, name = "空模式", noneType = 3)
        val STU2B_MODE: ControlMode = ControlMode(STU2B_MODE_ID, name = "stu2b唯一模式", enabled = true, selected = true, locked = true)
    }

    fun createTag(): String {
        // For name "A" and modeId 5 this yields "A_5".
        return "${name}_$modeId"
    }

    fun isTrusteeship(): Boolean {
        return modeType == 1
    }

    fun isSchoolMode(): Boolean {
        return modeType == 3
    }

    fun isQWMode(): Boolean {
        return modeType == 7
    }

    fun isValidMode(): Boolean {
        return modeId > 0
    }

    fun isNoneMode(): Boolean {
        return modeId == NONE_MODE_ID
    }

    fun isNoneModeTimeOut(): Boolean {
        return isNoneMode() && noneType == 1
    }

    fun isNoneModeDisable(): Boolean {
        return isNoneMode() && noneType == 2
    }

    fun isNoneModeDeleted(): Boolean {
        return isNoneMode() && noneType == 3
    }

    fun isEvaluateMode(): Boolean {
        return evaluateUntil > 0
    }

    /**
     * Duration 60 with committed 50 leaves 10, so true; committed 60 gives false; duration -1 is
     * true whatever is committed.
     */
    fun hasTime(): Boolean {
        return duration == -1L || duration - committedDuration > 0
    }

    /**
     * Changes this object in place and returns it; only enabled is cleared, so every other field
     * keeps its value.
     */
    fun markDelete(): ControlMode {
        this.enabled = false
        return this
    }
}
