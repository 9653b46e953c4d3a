/*
 * Holds the launcher's current theme and its background bitmaps in replayed shared flows in the
 * companion, so every instance shares them, and syncs theme data between a remote source and local
 * storage. A theme list request replaces the local cache on success and falls back to it on
 * failure. Choosing a theme, whether confirmed by the server or parsed from JSON, rewrites the
 * using flags in storage, publishes the theme and starts one bitmap load per background field,
 * each tracked by a companion Job. The update request then joins those jobs to decide whether it
 * succeeded.
 */
package com.zalnerex.launcher.user.data

import android.graphics.drawable.BitmapDrawable
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.glide.GlideUtils
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.db.room.entities.ThemeDetail
import com.zaze.utils.JsonUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class ThemeRepository {

    companion object {
        private const val TAG = "[Lc]::Theme"

        /**
         * Jobs from the latest load2Bitmap calls; updateUsingThemeDetail cancels and replaces
         * them, and waitForThemeBgFinish joins them.
         */
        private var usingDesktopBgJob: Job? = null
        private var usingDesktopBgZjyJob: Job? = null
        private var usingUserCenterBgJob: Job? = null
        private var usingCommonBgJob: Job? = null

        /**
         * Replay of one lets late collectors receive the current value and lets usingThemeDetail()
         * read it from replayCache.
         */
        private val usingThemeDetail: MutableSharedFlow<ThemeDetail> by lazy {
            MutableSharedFlow(1)
        }
        private val usingDesktopBg: MutableSharedFlow<BitmapDrawable> by lazy {
            MutableSharedFlow(1)
        }
        private val usingDesktopBgZjy: MutableSharedFlow<BitmapDrawable> by lazy {
            MutableSharedFlow(1)
        }
        private val usingUserCenterBg: MutableSharedFlow<BitmapDrawable> by lazy {
            MutableSharedFlow(1)
        }
        private val usingCommonBg: MutableSharedFlow<BitmapDrawable> by lazy {
            MutableSharedFlow(1)
        }
    }

    private val localDataSource: ThemeDataSource.Local = ThemeLocalDataSource()
    private val remoteDataSource: ThemeDataSource.Remote = ThemeRemoteDataSource()

    /**
     * Publishes only when storage already marks a theme as selected; otherwise every flow stays
     * empty.
     */
    suspend fun initUsingThemeDetails() {
        MyLog.i(TAG, "初始化当前正在使用的主题！")
        localDataSource.getSelectedThemeDetail()?.let {
            updateUsingThemeDetail(it)
        }
    }

    fun getLocalThemeDetails(): List<ThemeDetail> {
        return localDataSource.getThemeDetails()
    }

    /**
     * flowOn runs the request, parsing and storage work on requestDispatcher.
     */
    fun reqThemesAsFlow(): Flow<List<ThemeDetail>> {
        return flow {
            emit(remoteDataSource.reqThemes())
        }.map { response ->
            if (!response.isSuccessful()) {
                MyLog.w(TAG, "获取服务端主题列表错误，加载本地缓存数据！")
                localDataSource.getThemeDetails()
            } else {
                val data = JsonUtil.parseJsonToList(
                    response.getResponseBody(),
                    ThemeDetail::class.java
                )
                // Deleting before saving makes the cache mirror the server list exactly, so themes
                // absent from the response are dropped locally.
                localDataSource.deleteAllThemeDetails()
                localDataSource.saveThemeDetails(data)
                data
            }
        }.flowOn(ThreadPlugins.requestDispatcher)
    }

    /**
     * Emits a (success, message) pair where success needs both the server's acceptance and all
     * background loads ending uncancelled. Because catch sits after flowOn, an exception from the
     * request or the theme change becomes (false, message) instead of reaching the collector.
     */
    fun reqUpdateThemeIdAsFlow(themeDetail: ThemeDetail): Flow<Pair<Boolean, String?>> {
        return flow {
            emit(remoteDataSource.reqUpdateThemeId(themeDetail.id))
        }.map { response ->
            var success = response.isSuccessful()
            var msg = response.printError()
            if (success) {
                changeUsingThemeDetail(themeDetail)
                // Joins the jobs that changeUsingThemeDetail started through
                // updateUsingThemeDetail, which it reaches even when the id is unchanged.
                success = waitForThemeBgFinish()
                if (!success) {
                    msg = "主题背景下载失败！"
                }
            }

            MyLog.i(
                TAG,
                "[${themeDetail.name},${themeDetail.id}]用户皮肤更新完成！${success}"
            )
            return@map Pair(success, msg)
        }.flowOn(ThreadPlugins.requestDispatcher)
            .catch { th ->
                MyLog.e(TAG, "更新用户皮肤Id错误：${th.localizedMessage}")
                emit(Pair(false, th.localizedMessage))
            }
    }

    /**
     * Runs detached in myScope; JSON that parses to null is ignored.
     */
    fun parseUserUsingTheme(json: String) {
        ThreadPlugins.myScope.launchInRequest {
            val themeDetail = JsonUtil.parseJson(json, ThemeDetail::class.java)
            themeDetail?.let {
                changeUsingThemeDetail(it)
            }
        }
    }

    /**
     * Example: stored using theme has id 3 and id 5 is selected, so two records are saved, id 3
     * with using false and id 5 with using true. If both ids match, the passed object is
     * republished and storage and app icons stay untouched.
     */
    private suspend fun changeUsingThemeDetail(selectedThemeDetail: ThemeDetail) {
        val oldSelectedThemeDetail = localDataSource.getSelectedThemeDetail()
        // The stored copy of the selected theme is preferred over the incoming object when one
        // exists.
        val latestThemeDetail = localDataSource.getThemeDetailById(selectedThemeDetail.id)
            ?: selectedThemeDetail
        if (oldSelectedThemeDetail?.id == selectedThemeDetail.id) {
            updateUsingThemeDetail(selectedThemeDetail)
            MyLog.w(TAG, "使用中的皮肤Id一致，无需更改！")
            return
        }

        val updateData = mutableListOf<ThemeDetail>()
        oldSelectedThemeDetail?.let { old ->
            updateData.add(
                ThemeDetail(
                    id = old.id,
                    name = old.name,
                    publicity = old.publicity,
                    previews = old.previews,
                    desktopBackground = old.desktopBackground,
                    desktopBackgroundZjy = old.desktopBackgroundZjy,
                    personalCenter = old.personalCenter,
                    universal = old.universal,
                    using = false,
                    appIcons = old.appIcons
                )
            )
        }
        updateData.add(
            ThemeDetail(
                id = latestThemeDetail.id,
                name = latestThemeDetail.name,
                publicity = latestThemeDetail.publicity,
                previews = latestThemeDetail.previews,
                desktopBackground = latestThemeDetail.desktopBackground,
                desktopBackgroundZjy = latestThemeDetail.desktopBackgroundZjy,
                personalCenter = latestThemeDetail.personalCenter,
                universal = latestThemeDetail.universal,
                using = true,
                appIcons = latestThemeDetail.appIcons
            )
        )
        if (updateData.isNotEmpty()) {
            localDataSource.saveThemeDetails(updateData)
            // The newly selected entry was added last, so last() is the one to publish.
            val updateDataItem = updateData.last()
            updateUsingThemeDetail(updateDataItem)
        }

        // Runs only when the theme actually changed; null icons become an empty list.
        ModelFactory.getAppModel()
            .updateAppInfoByThemeApp(latestThemeDetail.appIcons.orEmpty())
    }

    /**
     * Cancelling each slot's previous job before starting a new one leaves only the latest theme's
     * loads running.
     */
    private suspend fun updateUsingThemeDetail(themeDetail: ThemeDetail) {
        usingThemeDetail.emit(themeDetail)
        usingDesktopBgJob?.cancel()
        usingDesktopBgJob = GlideUtils.load2Bitmap(themeDetail.desktopBackground, usingDesktopBg)
        usingUserCenterBgJob?.cancel()
        usingUserCenterBgJob = GlideUtils.load2Bitmap(
            themeDetail.personalCenter,
            usingUserCenterBg
        )
        usingCommonBgJob?.cancel()
        usingCommonBgJob = GlideUtils.load2Bitmap(themeDetail.universal, usingCommonBg)
        // The Zjy background loads only for these session types, so its flow otherwise keeps
        // whatever it last received.
        if (SessionData.isCooperationZS() || SessionData.isQiWang()) {
            usingDesktopBgZjyJob?.cancel()
            usingDesktopBgZjyJob =
                GlideUtils.load2Bitmap(themeDetail.desktopBackgroundZjy, usingDesktopBgZjy)
        }
    }

    /**
     * A null job counts as failure, since null?.isCancelled == false is false; a job that failed
     * with an exception also reports isCancelled. Example: desktop load done but user-centre load
     * cancelled gives false.
     */
    private suspend fun waitForThemeBgFinish(): Boolean {
        usingDesktopBgJob?.join()
        usingUserCenterBgJob?.join()
        usingCommonBgJob?.join()
        val completed = usingDesktopBgJob?.isCancelled == false &&
                usingUserCenterBgJob?.isCancelled == false &&
                usingCommonBgJob?.isCancelled == false
        if (SessionData.isCooperationZS() || SessionData.isQiWang()) {
            usingDesktopBgZjyJob?.join()
            return completed && usingDesktopBgZjyJob?.isCancelled == false
        }
        return completed
    }

    /**
     * Returns null until the first theme has been published.
     */
    fun usingThemeDetail(): ThemeDetail? {
        return usingThemeDetail.replayCache.let {
            if (it.isEmpty()) {
                return null
            } else {
                it[0]
            }
        }
    }

    /**
     * Collectors first get the replayed current theme, then each later change.
     */
    fun usingThemeDetailAsFlow(): Flow<ThemeDetail> = usingThemeDetail

    fun usingDesktopBgAsFlow(): Flow<BitmapDrawable> = usingDesktopBg
    fun usingDesktopBgZjyAsFlow(): Flow<BitmapDrawable> = usingDesktopBgZjy

    fun usingUserCenterBgAsFlow(): Flow<BitmapDrawable> = usingUserCenterBg

    fun usingCommonBgAsFlow(): Flow<BitmapDrawable> = usingCommonBg
}
