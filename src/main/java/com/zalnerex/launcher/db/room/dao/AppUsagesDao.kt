/*
 * Room access to app_usages in the same shape as the sampling DAO: replace-by-id upsert, one day's
 * rows sorted by usedTime descending, and pruning of days before a cutoff.
 */
package com.zalnerex.launcher.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalnerex.launcher.db.room.entities.AppUsages

@Dao
interface AppUsagesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(apps: List<@JvmSuppressWildcards AppUsages>)

    @Query("SELECT * FROM app_usages where dayStart = :dayStart order by usedTime DESC")
    fun queryDaily(dayStart: Long): List<AppUsages>

    @Query("DELETE FROM app_usages where dayStart < :timeMillis")
    fun deleteBefore(timeMillis: Long)

    /**
     * id is the primary key, so the ORDER BY has no effect on the single row returned.
     */
    @Query("SELECT * FROM app_usages where id = :id order by usedTime DESC")
    fun queryAppUsages(id: String): AppUsages?

}
