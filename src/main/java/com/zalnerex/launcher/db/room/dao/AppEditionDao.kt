/*
 * Room access to app_edition rows: a Flow and a one-shot list, both sorted by the order column, a
 * full wipe, a replace-on-conflict upsert and single-row lookups.
 */
package com.zalnerex.launcher.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalnerex.launcher.db.room.entities.AppEdition
import kotlinx.coroutines.flow.Flow

@Dao
interface AppEditionDao {

    /**
     * order is quoted in backticks because it is an SQL keyword.
     */
    @Query("SELECT * FROM app_edition ORDER BY `order`")
    fun loadAll(): Flow<List<AppEdition>>

    @Query("SELECT * FROM app_edition ORDER BY `order`")
    fun loadAppEditions(): MutableList<AppEdition>

    @Query("DELETE FROM app_edition")
    fun deleteAppEditions()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(appEditions: List<AppEdition>)

    /**
     * Status 2 is the same value AppEdition.isActivated checks. If several rows match, only the
     * first one read is returned.
     */
    @Query("SELECT * FROM app_edition WHERE status = 2")
    fun getActivatedEdition(): AppEdition?

    @Query("SELECT * FROM app_edition WHERE selected =1")
    fun getSelectedEdition(): AppEdition?

}
