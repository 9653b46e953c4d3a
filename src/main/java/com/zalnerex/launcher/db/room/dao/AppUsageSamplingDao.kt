/*
 * Room access to per-day usage samples. Rows are upserted by id, read for one day with the largest
 * usedTime first, and pruned by dayStart.
 */
package com.zalnerex.launcher.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalnerex.launcher.db.room.entities.AppUsageSampling

@Dao
interface AppUsageSamplingDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(apps: List<@JvmSuppressWildcards AppUsageSampling>)

    @Query("SELECT * FROM app_usage_sampling where dayStart = :dayStart order by usedTime DESC")
    fun queryDaily(dayStart: Long): List<AppUsageSampling>

    /**
     * The comparison is strictly less than, so rows whose dayStart equals timeMillis are kept.
     */
    @Query("DELETE FROM app_usage_sampling where dayStart < :timeMillis")
    fun deleteBefore(timeMillis: Long)

    @Query("SELECT * FROM app_usage_sampling where id = :id order by usedTime DESC")
    fun queryAppUsageSampling(id: String): AppUsageSampling?

}
