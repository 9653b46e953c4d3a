/*
 * Implements local theme storage by forwarding each call to themeDao() from BaseLocalDataSource.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.data.db.BaseLocalDataSource
import com.zalnerex.launcher.db.room.entities.ThemeDetail

class ThemeLocalDataSource : BaseLocalDataSource(), ThemeDataSource.Local {
    override fun saveThemeDetails(themeDetails: List<ThemeDetail>) {
        themeDao().updateThemeDetails(themeDetails)
    }

    override fun getThemeDetails(): List<ThemeDetail> {
        // A null list from the DAO becomes an empty list, so callers of this method never receive
        // null.
        return themeDao().getThemeDetails().orEmpty()
    }

    override fun getSelectedThemeDetail(): ThemeDetail? {
        return themeDao().getSelectedThemeDetail()
    }

    override fun getThemeDetailById(themeId: Int) : ThemeDetail? {
        return themeDao().getThemeDetailById(themeId)
    }

    override fun deleteAllThemeDetails() {
        themeDao().deleteAllThemeDetails()
    }
}
