/*
 * Room access to theme_detail and theme_app. Themes are upserted, listed, wiped and looked up by
 * theme_id or by the using flag. Theme apps are upserted and read by package name or by theme_id.
 * The two tables are written by separate calls, and deleteAllThemeDetails leaves theme_app
 * untouched.
 */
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

    @Query("SELECT * FROM theme_detail")
    fun getThemeDetails(): MutableList<ThemeDetail>?

    @Query("DELETE FROM theme_detail")
    fun deleteAllThemeDetails()

    /**
     * Rows that conflict on key are replaced rather than failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateThemeApps(themeApps: MutableList<@JvmSuppressWildcards ThemeApp>)

    /**
     * If several rows have using = 1, only the first one read is returned.
     */
    @Query("SELECT * FROM theme_detail WHERE `using` = 1")
    fun getSelectedThemeDetail(): ThemeDetail?

    @Query("SELECT * FROM theme_app WHERE package_name = :packageName")
    fun getThemeApp(packageName: String): ThemeApp?

    @Query("SELECT * FROM theme_detail WHERE theme_id = :themeId")
    fun getThemeDetailById(themeId: Int): ThemeDetail?

    @Query("select * from theme_app where theme_id = :themeId")
    fun getAllThemeApps(themeId: Int): MutableList<ThemeApp>
}
