/*
 * Room access to the app table: a Flow that re-emits the whole list whenever the table changes,
 * bulk delete by entity, a replace-on-conflict upsert and a full wipe.
 */
package com.zalnerex.launcher.db.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalnerex.launcher.db.room.entities.AppDetail
import kotlinx.coroutines.flow.Flow

@Dao
interface AppDao {

    @Query("SELECT * FROM app")
    fun loadAllApps(): Flow<MutableList<AppDetail>>

    @Delete
    fun delete(list: List<@JvmSuppressWildcards AppDetail>)

    /**
     * REPLACE removes any row with a conflicting key and inserts the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdateApps(apps: List<@JvmSuppressWildcards AppDetail>)

    @Query("DELETE FROM app")
    fun deleteAll()

}
