/*
 * Gives the ThemeModel interface its theme data by forwarding each call to one ThemeRepository.
 * The calls cover a suspend setup of the themes in use and a synchronous list of local details.
 * They also cover flows for the theme list, theme updates, the theme in use and its background
 * images. parseUserUsingTheme takes a JSON string and returns nothing, so its effect shows only
 * through what the repository later returns.
 */
package com.zalnerex.launcher.user.data.model

import android.graphics.drawable.BitmapDrawable
import com.zalnerex.launcher.common.model.ThemeModel
import com.zalnerex.launcher.db.room.entities.ThemeDetail
import com.zalnerex.launcher.user.data.ThemeRepository
import kotlinx.coroutines.flow.Flow

/**
 * 主题的控制层
 */
class ThemeModelImpl : ThemeModel {
    private val themeRepository: ThemeRepository = ThemeRepository()

    /**
     * Being suspend, the caller's coroutine waits until the repository call finishes.
     */
    override suspend fun initUsingThemeDetails() {
        themeRepository.initUsingThemeDetails()
    }

    override fun getLocalThemeDetails(): List<ThemeDetail> {
        return themeRepository.getLocalThemeDetails()
    }

    override fun getThemeDetailsAsFlow(): Flow<List<ThemeDetail>> {
        return themeRepository.reqThemesAsFlow()
    }

    /**
     * Each item pairs a Boolean with an optional String from the repository and is passed on
     * unchanged.
     */
    override fun updateThemeIdAsFlow(themeDetail: ThemeDetail): Flow<Pair<Boolean, String?>> {
        return themeRepository.reqUpdateThemeIdAsFlow(themeDetail)
    }

    override fun parseUserUsingTheme(json: String) {
        themeRepository.parseUserUsingTheme(json)
    }

    override fun usingThemeDetail(): ThemeDetail? {
        return themeRepository.usingThemeDetail()
    }

    override fun usingThemeDetailAsFlow(): Flow<ThemeDetail> {
        return themeRepository.usingThemeDetailAsFlow()
    }

    /**
     * This and the other three background flows allow null items, so collectors must handle a
     * missing drawable.
     */
    override fun usingDesktopBgAsFlow(): Flow<BitmapDrawable?> {
        return themeRepository.usingDesktopBgAsFlow()
    }

    override fun usingDesktopBgZjyAsFlow(): Flow<BitmapDrawable?> {
        return themeRepository.usingDesktopBgZjyAsFlow()
    }

    override fun usingUserCenterBgAsFlow(): Flow<BitmapDrawable?> {
        return themeRepository.usingUserCenterBgAsFlow()
    }

    override fun usingCommonBgAsFlow(): Flow<BitmapDrawable?> {
        return themeRepository.usingCommonBgAsFlow()
    }
}
