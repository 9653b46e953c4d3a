/*
 * Stores and reads Counting rows by their key column. Writing a row that conflicts with an
 * existing one replaces it, and an unknown key reads as null.
 */
package com.zalnerex.launcher.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalnerex.launcher.db.room.entities.Counting

@Dao
interface CountingDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateCounting(counting: Counting)

    @Query("SELECT * FROM counting WHERE `key`=:key")
    fun loadCounting(key: String): Counting?
}
