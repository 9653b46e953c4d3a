/*
 * Declares theme access: a suspend initializer, and Flows of theme details and of nullable
 * background drawables for several screens. It also has a current-theme getter, JSON parsing of
 * the user's theme, and a theme-id update Flow.
 */
package com.zalnerex.launcher.common.model

import android.graphics.drawable.BitmapDrawable
import com.zalnerex.launcher.db.room.entities.ThemeDetail
import kotlinx.coroutines.flow.Flow

interface ThemeModel {

    suspend fun initUsingThemeDetails()

    fun getThemeDetailsAsFlow(): Flow<List<ThemeDetail>>

    fun usingUserCenterBgAsFlow(): Flow<BitmapDrawable?>

    fun usingDesktopBgAsFlow(): Flow<BitmapDrawable?>

    fun usingCommonBgAsFlow(): Flow<BitmapDrawable?>

    fun usingDesktopBgZjyAsFlow(): Flow<BitmapDrawable?>

    fun usingThemeDetail(): ThemeDetail?

    fun usingThemeDetailAsFlow(): Flow<ThemeDetail>

    fun parseUserUsingTheme(json: String)
    fun updateThemeIdAsFlow(themeDetail: ThemeDetail):Flow<Pair<Boolean,String?>>
    fun getLocalThemeDetails(): List<ThemeDetail>
}
