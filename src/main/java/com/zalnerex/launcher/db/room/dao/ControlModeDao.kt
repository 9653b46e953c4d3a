/*
 * Room access to control modes and to their apps in control_mode_app, which are tied to a mode by
 * mode_id. Modes can be observed as a Flow sorted by order descending, or read once sorted
 * ascending. Single modes are looked up by id, by mode_type 1 or by the selected flag. Modes and
 * mode apps are written through separate replace-on-conflict inserts, so nothing here keeps the
 * two tables consistent.
 */
package com.zalnerex.launcher.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.zalnerex.launcher.db.room.entities.ControlMode
import com.zalnerex.launcher.db.room.entities.ControlModeApp
import kotlinx.coroutines.flow.Flow

@Dao
interface ControlModeDao {

    @Transaction
    @Query("SELECT * FROM control_mode ORDER BY `order` desc")
    fun getAllModes(): Flow<MutableList<ControlMode>>

    @Query("SELECT * FROM control_mode ORDER BY `order` ASC")
    fun queryAllModes(): List<ControlMode>

    @Query("SELECT * FROM control_mode WHERE mode_id = :modeId")
    fun getControlModeById(modeId: Long): ControlMode?

    @Query("SELECT * FROM control_mode WHERE mode_type = 1")
    fun getTrusteeshipMode(): ControlMode?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateControlModes(list: List<ControlMode>)

    /**
     * Only control_mode is cleared; rows in control_mode_app are left as they are.
     */
    @Query("DELETE FROM control_mode")
    fun deleteAll()

    @Query("SELECT * FROM control_mode WHERE selected = 1")
    fun getSelectedMode(): ControlMode?

    @Query("SELECT * FROM control_mode_app")
    fun getAllModeApps(): Flow<MutableList<ControlModeApp>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateModeApps(list: MutableList<ControlModeApp>)

    @Query("SELECT * FROM control_mode_app WHERE mode_id = :modeId")
    fun getModeApps(modeId: Long): List<ControlModeApp>

    /**
     * Removes the mode row itself; its rows in control_mode_app stay.
     */
    @Query("DELETE FROM control_mode WHERE mode_id = :modeId")
    fun deleteByModeId(modeId: Long)

    @Query("SELECT * FROM control_mode_app")
    fun queryModeApps(): List<ControlModeApp?>

}
