/*
 * Room entity for one app edition, stored in app_edition and listed by order in its DAO. status
 * holds the activation state and selected marks the chosen edition. The class adds property and
 * function forms of the same checks for callers.
 */
package com.zalnerex.launcher.db.room.entities

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "app_edition")
@Keep
class AppEdition(
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "edition_name") val editionName: String,
    @ColumnInfo(name = "order") val order: Int,
    @ColumnInfo(name = "status") var status: Int = 0,//0=未激活,1=等待激活,2=使用中
    @ColumnInfo(name = "selected") var selected: Boolean = false// true=已选中
){

    @Ignore
    @DrawableRes
    var iconRes: Int = 0

    // Property forms that callers use.
    var isSelected: Boolean
        /**
         * Renamed on the JVM because this setter would otherwise be named setSelected, which
         * clashes with the setter Kotlin generates for selected.
         */
        @JvmName("isSelectedValue") get() = selected
        @JvmName("setIsSelectedValue") set(value) {
            selected = value
        }

    /**
     * Renamed on the JVM because this getter would otherwise be named isActivated(), which clashes
     * with the function below.
     */
    @get:JvmName("isActivatedValue")
    val isActivated: Boolean
        get() = status == 2

    fun isActivated():Boolean {
        return status == 2
    }

    fun waitingActive():Boolean {
        return status == 1
    }

    fun isPrimaryVersion():Boolean {
        // Only the exact id primary_version matches; explain() uses this to choose its text.
        return id == "primary_version"
    }

    @Ignore
    fun explain() = if(isPrimaryVersion()) {
        "适合学龄前和小学生"
    } else {
        "适合初中生和高中生"
    }

    override fun toString(): String {
        return "AppEdition(id='$id', editionName='$editionName', order=$order, status=$status, selected=$selected, iconRes=$iconRes)"
    }


}
