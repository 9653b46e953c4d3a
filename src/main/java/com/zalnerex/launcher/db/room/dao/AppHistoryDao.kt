/*
 * Room access to app_history as a last-visit log. Inserts replace the row for the same package,
 * and full reads list the newest visit first.
 */
package com.zalnerex.launcher.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalnerex.launcher.db.room.entities.AppHistory

@Dao
interface AppHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(app: AppHistory)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(apps: List<@JvmSuppressWildcards AppHistory>)

    @Query("SELECT * FROM app_history order by lastVisitTime DESC")
    fun queryAllAppHistory(): MutableList<AppHistory>

    /**
     * packageName is the primary key, so at most one row matches and the ordering cannot change
     * the result.
     */
    @Query("SELECT * FROM app_history where packageName = :packageName order by lastVisitTime DESC")
    fun queryAppHistory(packageName: String): AppHistory?

}
