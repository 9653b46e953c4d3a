/*
 * Declares the theme storage contract: Local reads and writes ThemeDetail records, while Remote
 * sends the theme list and theme change requests.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.db.room.entities.ThemeDetail

interface ThemeDataSource {

    interface Local {
        fun deleteAllThemeDetails()
        fun getThemeDetailById(themeId: Int): ThemeDetail?
        fun getSelectedThemeDetail(): ThemeDetail?
        fun getThemeDetails(): List<ThemeDetail>
        fun saveThemeDetails(themeDetails: List<ThemeDetail>)
    }

    interface Remote {
        /**
         * Both return a finished LResponse rather than taking a callback or returning a stream.
         */
        fun reqThemes(): LResponse
        fun reqUpdateThemeId(themeId: Int): LResponse
    }
}
