package com.zalnerex.launcher.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalnerex.launcher.db.room.entities.ThemeApp
import com.zalnerex.launcher.db.room.entities.ThemeDetail

@Dao
interface ThemeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateThemeDetails(themeDetails: List<@JvmSuppressWildcards ThemeDetail>)

    /**
     * Room returns an empty list rather than null when the table is empty.
     */
    @Query("SELECT * FROM theme_detail")
    fun getThemeDetails(): MutableList<ThemeDetail>?

    @Query("DELETE FROM theme_detail")
    fun deleteAllThemeDetails()

    /**
     * Replaces rows with matching keys; apps of other themes are untouched.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateThemeApps(themeApps: MutableList<@JvmSuppressWildcards ThemeApp>)

    /**
     * If several rows have isSelected = 1, only the first one read is returned.
     */
    @Query("SELECT * FROM theme_detail WHERE isSelected = 1")
    fun getSelectedThemeDetail(): ThemeDetail?

    @Query("SELECT * FROM theme_app WHERE packageName = :packageName")
    fun getThemeApp(packageName: String): ThemeApp?

    @Query("SELECT * FROM theme_detail WHERE themeId = :themeId")
    fun getThemeDetailById(themeId: Int): ThemeDetail?

    @Query("select * from theme_app where themeId = :themeId")
    fun getAllThemeApps(themeId: Int): MutableList<ThemeApp>
}
