/*
 * Keeps DataVersion rows looked up by key. getVersion returns null for an unknown key, and
 * updateVersion replaces any conflicting row.
 */
package com.zalnerex.launcher.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalnerex.launcher.db.room.entities.DataVersion

@Dao
interface DataVersionDao {

    @Query("SELECT * FROM data_version where `key` = :key ")
    fun getVersion(key: String): DataVersion?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateVersion(dataVersion: DataVersion)

}
