/*
 * Room entity linking an app package to a control mode. The composite key of mode_id plus
 * package_name allows one row per package per mode, and the id column is not part of that key.
 */
package com.zalnerex.launcher.db.room.entities

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "control_mode_app", primaryKeys = ["mode_id", "package_name"])
data class ControlModeApp(
    @NonNull @ColumnInfo(name = "id") var id: String = "",
    @ColumnInfo(name = "mode_id") val modeId: Long,
    @ColumnInfo(name = "app_name") var appName: String = "",
    @ColumnInfo(name = "package_name") var packageName: String = "",
    @ColumnInfo(name = "icon_url") var iconUrl: String = "",
    @ColumnInfo(name = "control") var control: Boolean = false,                      //在本模式下是否受控 true受控
    @ColumnInfo(name = "show") var show: Boolean = false,                            //在本模式下是否显示
    @ColumnInfo(name = "duration") var duration: Long = -1,                          //控制时长
    @ColumnInfo(name = "enabled") var enabled: Boolean = false
) {
    /**
     * Clears both flags on this same object and returns it, leaving enabled and duration
     * unchanged.
     */
    fun markDelete(): ControlModeApp {
        this.control = false
        this.show = false
        return this
    }
}
