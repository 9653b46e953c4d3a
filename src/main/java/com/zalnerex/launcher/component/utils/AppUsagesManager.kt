/*
 * Tracks per-app foreground usage for the student client by turning the platform's cumulative
 * daily totals into per-mode increments and saving them. bakData calls samplingDailyAppUsages,
 * which compares each package's current daily total with the last total held in historyAppUsages.
 * It then posts today's snapshot to appUsagesChannel and the increments to
 * appUsageSamplingChannel. monitor must run first: it follows the control mode, starts the
 * coroutines that drain these channels, merges increments into appUsageSamplingsCache and writes
 * that cache to the database. Server durations (SyncModelAppDurations) go through the same
 * sampling channel, so they are applied in order with local increments.
 */
package com.zalnerex.launcher.component.utils

import android.os.Build
import android.os.SystemClock
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.data.entity.LongTimeAndNightForbid
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.db.DatabaseFactory
import com.zalnerex.launcher.data.util.DayUtils
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.data.util.app.SpecialApp
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.db.room.dao.AppHistoryDao
import com.zalnerex.launcher.db.room.dao.AppUsageSamplingDao
import com.zalnerex.launcher.db.room.dao.AppUsagesDao
import com.zalnerex.launcher.db.room.entities.AppHistory
import com.zalnerex.launcher.db.room.entities.AppUsageSampling
import com.zalnerex.launcher.db.room.entities.AppUsages
import com.zalnerex.launcher.db.room.entities.ControlMode
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AppUsagesManager {
    private const val TAG = "AppUsagesManager"

    /**
     * Conflated, so several signals sent before a receiver reads collapse into one; the sampling
     * consumer sends on it after each server duration sync.
     */
    val appUsagesSyncChannel = Channel<Unit>(capacity = Channel.CONFLATED)
    /**
     * Conflated, so only the newest snapshot is kept: snapshots sent while the writer pauses
     * replace each other instead of queueing.
     */
    internal val appUsagesChannel = Channel<List<AppUsages>>(capacity = Channel.CONFLATED)
    /**
     * Last cumulative record seen per package; new totals are compared with these to get
     * increments. It is loaded from the database on the first sampling.
     */
    private val historyAppUsages = hashMapOf<String, AppUsages>() // key=packageName

    internal fun appUsagesDao(): AppUsagesDao =
        DatabaseFactory.getAppUsagesDatabase().appUsagesDao()

    internal fun appUsageSamplingDao(): AppUsageSamplingDao =
        DatabaseFactory.getKeepDatabase().appUsageSamplingDao()

    /**
     * Unlimited and typed Any because it carries lists of AppUsageSampling, bare Callable
     * callbacks and SyncModelAppDurations, which one consumer handles strictly in send order; an
     * empty list forces a database flush.
     */
    internal val appUsageSamplingChannel = Channel<Any>(capacity = Channel.UNLIMITED)

    /**
     * Durations are in seconds and are multiplied by 1000 when applied. dayStart defaults to the
     * start of the day when the object is built.
     */
    data class SyncModelAppDurations(
        val committedDuration: Int,
        val appDurations: List<LongTimeAndNightForbid.AppDurations>,
        val modeId: Long,
        val dayStart: Long = DayUtils.floorToDayStart(System.currentTimeMillis()),
        val callback: Callable<Unit>? = null
    )

    /**
     * Today's samplings keyed by "package_dayStart_modeId"; guarded by the AppUsagesManager
     * monitor, changed in place when increments merge, and written whole to the database on each
     * flush.
     */
    internal val appUsageSamplingsCache = hashMapOf<String, AppUsageSampling>()

    // <editor-fold desc="AppHistory">
    internal fun appHistoryDao(): AppHistoryDao =
        DatabaseFactory.getKeepDatabase().appHistoryDao()

    /**
     * Unlimited, so every history update is queued and written in send order.
     */
    internal val appHistoryChannel = Channel<AppHistory>(capacity = Channel.UNLIMITED)
    /**
     * Read-through cache for getAppHistory, filled before the asynchronous database write so reads
     * see new values at once.
     */
    private val appHistoryCache = hashMapOf<String, AppHistory>() // key=packageName
    // </editor-fold>

    private var previousModeIdMaybeNotNone: Long = ControlMode.NONE.modeId
    private var controlMode: ControlMode = ControlMode.NONE
        set(value) {
            field = value
        }

    private var controlModeChangeAtTime = 0L

    /**
     * Mode id used for samplings; while the mode is NONE it falls back to the last mode that was
     * not NONE, which starts as NONE's own id.
     */
    val lastSamplingModeId get() = if (controlMode.isNoneMode()) previousModeIdMaybeNotNone else controlMode.modeId

    internal val controlModeFlow by lazy {
        ModelFactory.getControlModel().studentControlModeFlow()
    }

    /**
     * A null selection is only logged. Otherwise, under one lock, the outgoing mode is remembered
     * if it is not NONE and its top-fragment timer is reset if it is valid, before the new mode
     * and change time are stored.
     */
    internal fun onControlModeChanged(selectMode: ControlMode?) {
        MyLog.i("[Lc]::", "controlMode cur: ${controlMode.name}; new: ${selectMode?.name}")
        selectMode?.let {
            synchronized(this) {
                if (controlMode.modeId != ControlMode.NONE.modeId) {
                    previousModeIdMaybeNotNone = controlMode.modeId
                }
                if (controlMode.isValidMode()) {
                    TopFragmentTimer.reset(controlMode)
                }
                controlMode = it
                controlModeChangeAtTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Every call launches another set of consumers on the same channels.
     */
    fun monitor() {
        if (!ClientConfig.isStudentClient()) {
            return
        }
        // In this client kind the mode follows the student's selection: the current value is
        // applied first, then each value from the flow. Otherwise the mode stays fixed at
        // STU2B_MODE.
        if (ClientConfig.is2C()) {
            ThreadPlugins.myScope.launchInIO {
                onControlModeChanged(ModelFactory.getControlModel().getStudentSelectedControlMode())
                controlModeFlow.collect {
                    onControlModeChanged(it)
                }
            }
        } else {
            onControlModeChanged(ControlMode.STU2B_MODE)
        }

        ThreadPlugins.myScope.launchInIO {
            appUsagesDao().deleteBefore(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30)) // 超过30天的使用记录数据，清理掉
            for (event in appUsagesChannel) {
                // 减少频繁访问硬盘，5秒写一次db
                appUsagesDao().insertOrUpdate(event)
                // Snapshots sent during this pause overwrite each other in the conflated channel,
                // so the next write stores only the latest.
                delay(5000L)
            }
        }

        ThreadPlugins.myScope.launchInIO {
            for (event in appHistoryChannel) {
                appHistoryDao().insertOrUpdate(event)
            }
        }

        // lastFlushTime uses elapsed realtime, so wall-clock changes do not affect flush spacing.
        // callback lives outside the loop so it can run after the lock is released.
        ThreadPlugins.myScope.launchInMulti {
            var lastFlushTime = SystemClock.elapsedRealtime()
            // Loads today's samplings for the current user before the first event; nothing loads
            // while no user id is known.
            initSamplingsCache()
            var callback: Callable<Unit>? = null
            for (event in appUsageSamplingChannel) {
                // Events that arrive while no user id is known are dropped, callbacks and server
                // syncs included, so those callbacks never run.
                if (SessionData.getUserId() <= 0) {
                    MyLog.i(TAG, "app usage samplings update: 当前未获取到userId, 过滤")
                    continue
                }
                // A bare Callable runs in queue order, after every earlier sampling has been
                // merged into the cache.
                if (event is Callable<*>) {
                    event.call()
                    continue
                }
                if (event is SyncModelAppDurations) {
                    MyLog.i("[Lc]::", "应用使用时长与服务端同步_准备")
                    synchronized(AppUsagesManager) {
                        var appCommittedDuration = 0 // 各个应用下发时长之和，理论上应该约等于 committedDuration
                        event.appDurations.forEach {
                            // Virtual package names are mapped to their system names and written
                            // back into the event, so currentPkgs below holds the mapped names.
                            val pkgName = SpecialApp.mapSystemPackageName(it.packageName) ?: it.packageName
                            it.packageName = pkgName
                            // Same id shape as the increments from samplingDailyAppUsages, so
                            // server values and local increments land on one cache entry.
                            val id = it.packageName + '_' + event.dayStart + '_' + event.modeId
                            val old = appUsageSamplingsCache[id]
                            val usedTime = it.committedDuration * 1000L
                            val oldUsedTime = old?.userUsedTime ?: 0L
                            appCommittedDuration += it.committedDuration
                            // Server values only ever raise a record. Example: server 120 s gives
                            // 120000 ms, local userUsedTime is 90000, so the entry is replaced. It
                            // keeps the local usedTime, sets the two fields after it to 120000 and
                            // clears versionName.
                            if (usedTime > oldUsedTime) { // 服务端下发的时长大于本地记录的用户使用时长
                                val new = AppUsageSampling(
                                    id,
                                    it.packageName,
                                    null,
                                    event.modeId.toString(),
                                    old?.usedTime ?: 0,
                                    usedTime,
                                    usedTime,
                                    event.dayStart,
                                    System.currentTimeMillis()
                                )
                                appUsageSamplingsCache[id] = new
                                MyLog.i("[Lc]::", "应用使用时长与服务端同步: $id byUser: $usedTime old:${oldUsedTime.div(1000)}-->new:${usedTime.div(1000)}")
                            }
                        }
                        // The app durations cover less than the mode total, so the remainder is
                        // booked under DUMMY_PKG.
                        if (appCommittedDuration < event.committedDuration) {
                            // 服务端下发总耗时 > 各个应用耗时累加，差值（减去已记录的未下发应用时长）计入 com.xh.virtual.0
                            val compensatedId = DUMMY_PKG + '_' + event.dayStart + '_' + event.modeId
                            val currentPkgs = event.appDurations.run {
                                map { it.packageName }.toSet()
                            }
                            val idTail = "_" + event.dayStart + "_" + event.modeId
                            val alreadyRecordUncommittedApp = appUsageSamplingsCache.values.filter {
                                it.id.endsWith(idTail) && !currentPkgs.contains(it.packageName)
                            }
                            val recordedDuration = alreadyRecordUncommittedApp.sumOf {
                                it.usedTime
                            }
                            // Example: mode total 600 s, apps 500 s, and unlisted apps for this
                            // day and mode already hold 40000 ms, giving 100000 - 40000 = 60000
                            // ms. Remainders of 1000 ms or less are not booked.
                            val needCompensatedTime = (event.committedDuration - appCommittedDuration) * 1000L - recordedDuration
                            if (needCompensatedTime > 1000) {
                                appUsageSamplingsCache[compensatedId] = AppUsageSampling(
                                    compensatedId,
                                    DUMMY_PKG,
                                    null,
                                    event.modeId.toString(),
                                    0,
                                    needCompensatedTime,
                                    needCompensatedTime,
                                    event.dayStart,
                                    System.currentTimeMillis()
                                )
                                MyLog.i("[Lc]::", "应用使用时长与服务端同步: $compensatedId 补偿未下发其它应用: $DUMMY_PKG 使用时长: $needCompensatedTime modeCommitted: ${event.committedDuration} appCommitted: $appCommittedDuration recordedDuration: ${recordedDuration} detail: $alreadyRecordUncommittedApp")
                            }
                        }
                        // Kept and called after the lock is released, so the callback never runs
                        // while holding it.
                        callback = event.callback
                    }
                    MyLog.i("[Lc]::", "应用使用时长与服务端同步_完成 通知其它模式更新")
                    // Sent before the callback runs.
                    appUsagesSyncChannel.send(Unit) // 通知其它模式同步
                    callback?.call()
                    continue
                }
                // Events of any other type are ignored.
                if (event !is List<*>) {
                    continue
                }
                val listData = event as List<AppUsageSampling>
                // Reloads the cache only when the user id has changed, so a new user's increments
                // are not added to the previous user's figures.
                withContext(ThreadPlugins.ioDispatcher) {
                    initSamplingsCache() // 在io线程读取数据库
                }
                synchronized(AppUsagesManager) {
                    // An id cached for the same day gets the increment added to usedTime and
                    // userUsedTime (30000 + 5000 = 35000) and takes the incoming version. An entry
                    // from another day, or a missing id, is replaced by the incoming sampling.
                    listData.forEach { appUsage ->
                        appUsageSamplingsCache[appUsage.id]?.let {
                            if (it.dayStart == appUsage.dayStart) {
                                if (it.versionName != appUsage.versionName) {
                                    it.versionName = appUsage.versionName
                                }
                                val oldUsedTime = it.usedTime
                                it.usedTime += appUsage.usedTime
                                it.userUsedTime += appUsage.usedTime
                                MyLog.i("[Lc]::", "前台应用使用时长累计: ${appUsage.id} byUser: ${it.userUsedTime.div(1000)} old:${oldUsedTime.div(1000)}--(used:${appUsage.usedTime}/about[${appUsage.usedTime.div(1000)}]s)-->new:${it.usedTime.div(1000)}")
                            } else {
                                appUsageSamplingsCache[appUsage.id] = appUsage
                            }
                        } ?: appUsageSamplingsCache.put(appUsage.id, appUsage)
                    }
                }
                // Flushes on an empty list or when more than 5000 ms have passed since the last
                // flush; the whole cache is written, not only changed entries.
                if (listData.isEmpty() || (SystemClock.elapsedRealtime() - lastFlushTime) > 5000L) {
                    if (appUsageSamplingsCache.isNotEmpty()) {
                        lastFlushTime = SystemClock.elapsedRealtime()
                        withContext(ThreadPlugins.ioDispatcher) {
                            MyLog.i(TAG, "app usage samplings save to db ")
                            synchronized(AppUsagesManager) {
                                appUsageSamplingDao().insertOrUpdate(appUsageSamplingsCache.values.toList())
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Without force, it reloads only when a positive user id differs from the last one loaded, and
     * records that id first. Clearing before reloading drops earlier days, and rows stored under
     * mapped virtual package names are left out.
     */
    private fun initSamplingsCache(force: Boolean = false) {
        if (!force) {
            val userId = SessionData.getUserId()
            if (userId <= 0 || preUserId == userId) {
                return
            }
            preUserId = userId
        }
        synchronized(this) {
            appUsageSamplingsCache.clear()

            if (appUsageSamplingsCache.isEmpty()) {
                val today = DayUtils.floorToDayStart(System.currentTimeMillis())
                // 记录获取使用时长的纪录时 应用可能使用虚拟的包名，如果包名存在SpecialApp映射关系则跳过
                val applyFilterSamplings = appUsageSamplingDao().queryDaily(today).filter {
                    SpecialApp.mapSystemPackageName(it.packageName) == null
                }
                applyFilterSamplings.forEach {
                    appUsageSamplingsCache[it.id] = it
                }
            }
        }
    }

    /**
     * Ignored outside the student client. samplingAppOnTopUsedTime lets the caller adjust each
     * package's used time from its last-used time; the default returns it unchanged. The callback
     * is queued behind this call's samplings, so it runs after they are merged.
     */
    fun bakData(
        onTopPackage: String? = null,
        callback: Callable<Unit>? = null,
        samplingAppOnTopUsedTime: (actualPackage: String, usedTime: Long, lastTimeUsed: Long) -> Long = { _, usedTime, _ -> usedTime }
    ) {
        if (!ClientConfig.isStudentClient()) {
            return
        }
        samplingDailyAppUsages(
            onTopPackage = onTopPackage,
            samplingAppOnTopUsedTime = samplingAppOnTopUsedTime,
            callback = callback
        )
    }

    /**
     * Locks the same monitor as the synchronized(AppUsagesManager) blocks, so concurrent calls
     * cannot interleave reads and writes of historyAppUsages.
     */
    @Synchronized
    private fun samplingDailyAppUsages(
        immediately: Boolean = false,
        onTopPackage: String? = null,
        callback: Callable<Unit>?,
        samplingAppOnTopUsedTime: (actualPackage: String, usedTime: Long, lastTimeUsed: Long) -> Long
    ): List<AppUsages> {
        // Read once, so every increment from this call goes to the mode that is current at its
        // start.
        val modeId = controlMode.modeId.toString()

        val now = System.currentTimeMillis()
        val dayStart = DayUtils.floorToDayStart(now)
        // Covers today from dayStart to the next day's start; zero-usage records are kept only for
        // the top package.
        val usages = queryActualAppUsages(dayStart, dayStart + TimeUnit.DAYS.toMillis(1)).filter {
            it.usedTime > 0 || onTopPackage == it.packageName
        }.toMutableList()
        // 单条采样时长不足1秒的记录（当前在前台的应用除外）
        val skipPackages = usages.filter {
            it.usedTime < 1000 && onTopPackage != it.packageName
        }
        // Example: three packages at 400 ms each total 1200 ms, under 60000, so all three are
        // dropped; if such records add up to a minute or more, all of them are kept.
        val totalDuration = skipPackages.sumOf {
            it.usedTime
        }
        // 这些记录的总时长不足1分钟时才移除
        if (totalDuration < 60 * 1000) {
            usages.removeAll(skipPackages)
        }

        // Computed before the load below, so on the first call the per-package database lookup
        // further down is skipped and only the loaded rows are used.
        val notFirstUsages = historyAppUsages.isNotEmpty()
        if (historyAppUsages.isEmpty()) {
            appUsagesDao().queryDaily(dayStart).forEach {
                historyAppUsages[it.packageName] = it
            }
            MyLog.i("[Lc]::", "应用使用时长初始化  $historyAppUsages")
        }

        // Adds a zero-usage placeholder when the platform has no record for the top package yet,
        // so it still goes through the adjustment and the diff.
        onTopPackage?.let { topPackage ->
            if (usages.none {
                    it.packageName == topPackage
                }) {
                val shortcut = ApplicationManager.getAppShortcut(topPackage)
                usages.add(
                    AppUsages(
                        topPackage + '_' + dayStart,
                        topPackage,
                        shortcut.versionName,
                        shortcut.firstInstallTime,
                        0,
                        0,
                        0,
                        dayStart,
                        now,
                        now
                    )
                )
            }
        }
        var oldHomeUsage: AppUsages? = null
        var newHomeUsage: AppUsages? = null
        // Finds the two home records and applies the caller's adjustment to every record before
        // the split below.
        usages.forEach {
            if (it.packageName == "com.xh.zhitongyunstu") {
                oldHomeUsage = it
            } else if (it.packageName == "com.xh.zhitongyunstu.negative.screen.taskrewardstu") {
                newHomeUsage = it
            }
            it.usedTime = samplingAppOnTopUsedTime(it.packageName, it.usedTime, it.lastTimeUsed)
        }
        // 负一屏的使用时长从 com.xh.zhitongyunstu 的时长中拆分出来
        if (oldHomeUsage != null && newHomeUsage == null) {
            // 还没有负一屏记录：从主页时长中扣除负一屏时长，并新增负一屏记录
            val homeDuration = getHomeNegativeScreenUsedTimeMillis(dayStart, now)
            // Example: home 300000 ms and a negative-screen timer of 60000 ms leave home at 240000
            // and add a negative-screen record of 60000.
            oldHomeUsage!!.usedTime = oldHomeUsage!!.usedTime - homeDuration
            usages.add(AppUsages(("com.xh.zhitongyunstu.negative.screen.taskrewardstu" + "_" + dayStart), "com.xh.zhitongyunstu.negative.screen.taskrewardstu", "", oldHomeUsage!!.installTime, homeDuration, 0, 0, dayStart, now, oldHomeUsage!!.lastTimeUsed))
        } else if (oldHomeUsage != null && newHomeUsage != null) {
            // 主页时长扣除负一屏时长，并转移到负一屏记录上
            val homeDuration = getHomeNegativeScreenUsedTimeMillis(dayStart, now)
            var deduplicationInterval = newHomeUsage!!.usedTime
            oldHomeUsage!!.usedTime = oldHomeUsage!!.usedTime - homeDuration
            newHomeUsage!!.usedTime = newHomeUsage!!.usedTime + homeDuration
        } else {
            MyLog.i("[Lc]::negative_screen", "[${controlMode.name}] 首次采样使用数据！>>> $oldHomeUsage $newHomeUsage")
        }
        val samplings = arrayListOf<AppUsageSampling>()
        usages.forEach {
            var old = historyAppUsages[it.packageName]
            // 缓存中没有当天的记录时从数据库查询
            if (notFirstUsages && (old == null || old!!.dayStart != dayStart)) {
                // Looks up the stored row by id "package_dayStart".
                old = appUsagesDao().queryAppUsages(it.id)
            }
            // 使用时长不能比安装至今的时长还要大
            if ((old == null || old.installTime != it.installTime) && it.actualUsedTime > (System.currentTimeMillis() - it.installTime)) {
                MyLog.e("[Lc]::Error", "检测到异常的使用时长，系统读到了安装前的使用时长 now=${System.currentTimeMillis()} $modeId: new=$it old=$old")
            }
            if (old != null) {
                // When the install time changed, the old record's usage moves into preUsedTime
                // (old usedTime 50000 plus preUsedTime 10000 gives 60000). Otherwise the earlier
                // carry-over is copied forward.
                if (needAccumulationUsedTime()) {
                    if (old.installTime != it.installTime) { // 安装时间变化时累加换包前的时长
                        it.preUsedTime = old.usedTime + old.preUsedTime
                        it.preInstallTime = old.installTime
                    } else {
                        it.preUsedTime = old.preUsedTime
                        it.preInstallTime = old.preInstallTime
                    }
                }
                // A total lower than the stored one yields no sampling and leaves the stored
                // record in place, so the drop never counts as usage; gaps over 1 s are logged.
                if (old.actualUsedTime > it.actualUsedTime) {
                    if ((old.actualUsedTime - it.actualUsedTime) > 1000) {
                        val usedTime = it.actualUsedTime - old.actualUsedTime
                        MyLog.e("[Lc]::Error", "前台应用使用时长采样_异常: ${it.id}_${modeId} old:${old.actualUsedTime}--(used:${usedTime}/about[${usedTime.div(1000)}]s)-->new:${it.actualUsedTime}")
                    }
                    return@forEach
                }
            }
            // Example: stored 120000, new 125500, so a 5500 ms increment.
            val usedTime = (it.actualUsedTime - (old?.actualUsedTime ?: 0L)).coerceAtLeast(0)
            if (usedTime > ABNORMAL_USED_TIME_ALARM_LEVEL) { // 大于10分钟报异常
                MyLog.e("[Lc]::Error", "前台应用使用时长采样_异常: ${it.id}_${modeId} new=$it old=$old")
            }
            if (usedTime < 0) {
                MyLog.e("[Lc]::Error", "前台应用使用时长采样_异常: ${it.id}_${modeId} new=$it old=$old usedTime: $usedTime")
            } else if (usedTime != 0L) {
                MyLog.i("[Lc]::", "前台应用使用时长采样: ${it.id}_${modeId} old:${old?.actualUsedTime ?: 0}--(used:${usedTime}/about[${usedTime.div(1000)}]s)-->new:${it.actualUsedTime}")
                // The id adds the mode to "package_dayStart". User-time fields start at zero
                // because the merge adds the increment to both.
                samplings.add(
                    AppUsageSampling(
                        it.id + '_' + modeId,
                        it.packageName,
                        it.versionName,
                        modeId,
                        usedTime.toLong(),
                        0L,
                        0L,
                        dayStart,
                        now
                    )
                )
            }
            // Stored even when the increment is zero, so the next call compares against this
            // total.
            historyAppUsages[it.packageName] = it
        }
        // Only today's entries are sent and returned.
        val sendUsages = historyAppUsages.filter {
            it.value.dayStart == dayStart
        }.values.toList()
        // One coroutine sends in order: the snapshot, then increments, then the callback, then an
        // empty list that forces a flush when immediately is set.
        ThreadPlugins.myScope.launch {
            appUsagesChannel.send(sendUsages)
            if (samplings.isNotEmpty()) {
                appUsageSamplingChannel.send(samplings)
            }
            callback?.let {
                appUsageSamplingChannel.send(it)
            }
            if (immediately) {
                appUsageSamplingChannel.send(emptyList<AppUsageSampling>())
            }
        }
        return sendUsages
    }

    /**
     * Reads negative-screen time for the window from TopFragmentTimer under a fixed fragment key.
     */
    private fun getHomeNegativeScreenUsedTimeMillis(start: Long, end: Long): Long {
        return TopFragmentTimer.getTotalUsedTimeMillis("HomeNegativeScreenFragment", start, end)
    }

    /**
     * Today's figures come from the cache, loaded first if the user changed, and other days from
     * the database. It keeps samplings for the given mode tag with positive local usedTime and
     * leaves out DUMMY_PKG.
     */
    fun queryDailyAppUsages(tag: String, startTimeMillis: Long): List<AppUsages> {
        val dayStart = DayUtils.floorToDayStart(startTimeMillis)
        val samplings = if (DayUtils.floorToDayStart(System.currentTimeMillis()) == dayStart) { // 当天的数据取内存缓存
            initSamplingsCache()
            synchronized(this) { appUsageSamplingsCache.values.toList() }
        } else {
            appUsageSamplingDao().queryDaily(dayStart)
        }
        val usages = samplings.filter {
            it.tag == tag && it.usedTime > 0 && it.dayStart == dayStart && it.packageName != DUMMY_PKG
        }.map {
            AppUsages(it.id, it.packageName, it.versionName, 1, it.usedTime, 0, 0, it.dayStart, it.updateAt, 0)
        }
        MyLog.i("[Lc]::", "queryDailyAppUsages ${tag}: ${usages.joinToString()}")
        return usages
    }

    /**
     * Unlike queryDailyAppUsages, it keeps DUMMY_PKG and reports the larger of the two times.
     * Example: usedTime 90000, userUsedTime 120000, so it reports 120000.
     */
    fun queryUserDailyAppUsages(tag: String, startTimeMillis: Long): List<AppUsages> {
        val dayStart = DayUtils.floorToDayStart(startTimeMillis)
        val samplings = if (DayUtils.floorToDayStart(System.currentTimeMillis()) == dayStart) { // 当天的数据取内存缓存
            initSamplingsCache()
            synchronized(this) { appUsageSamplingsCache.values.toList() }
        } else {
            appUsageSamplingDao().queryDaily(dayStart)
        }
        val usages = samplings.filter {
            it.tag == tag && (it.usedTime > 0 || it.userUsedTime > 0) && it.dayStart == dayStart
        }.map {
            val usedTime = max(it.userUsedTime, it.usedTime) // 理论上 userUsedTime >= usedTime
            AppUsages(it.id, it.packageName, it.versionName, 1, usedTime, 0, 0, it.dayStart, it.updateAt, 0)
        }
        MyLog.i("[Lc]::", "queryUserDailyAppUsages ${tag}: ${usages.joinToString()}")
        return usages
    }

    /**
     * Wraps each platform usage entry in an id "package_dayStart", with version and install time
     * from the app shortcut and zeroed carry-over fields.
     */
    private fun queryActualAppUsages(start: Long, end: Long): MutableList<AppUsages> {
        val usages = PolicyManager.getApplicationPolicyProxy().getAppUsageV2(start, end)
        val dayStart = DayUtils.floorToDayStart(start)
        return usages.map {
            val shortcut = ApplicationManager.getAppShortcut(it.packageName)
            AppUsages(
                it.packageName + '_' + dayStart,
                it.packageName,
                shortcut.versionName,
                shortcut.firstInstallTime,
                it.usedTime,
                0,
                0,
                dayStart,
                System.currentTimeMillis(),
                it.lastTimeUsed
            )
        }.toMutableList()
    }

    /**
     * -1 means nothing has been loaded yet, so the first positive user id triggers a load.
     */
    private var preUserId: Long = -1

    /**
     * False on one device model, which turns off carrying usage across reinstalls.
     */
    fun needAccumulationUsedTime() =
        Build.MODEL != "SM-P200" // SM-P200 不累加换包前的使用时长

    /**
     * Updates the cache now and writes to the database later through appHistoryChannel.
     */
    fun updateAppHistory(appHistory: AppHistory) {
        appHistoryCache[appHistory.packageName] = appHistory
        ThreadPlugins.myScope.launch {
            appHistoryChannel.send(appHistory)
        }
    }

    /**
     * On a cache miss it reads the database on the IO dispatcher and does not store the result in
     * the cache.
     */
    suspend fun getAppHistory(packageName: String): AppHistory? =
        appHistoryCache[packageName] ?: withContext(ThreadPlugins.ioDispatcher) {
            appHistoryDao().queryAppHistory(packageName)
        }

    /**
     * Applies only when validTime falls within today; otherwise the callback runs at once and
     * nothing changes. When queued, the callback runs after the sync is applied.
     */
    suspend fun syncModeAppUsage(validTime: Long, modeDuration: LongTimeAndNightForbid.ModeDuration, callback: Callable<Unit>?) {
        val now = System.currentTimeMillis()
        val dayStart = DayUtils.floorToDayStart(now)
        if (validTime <= 0 || dayStart != DayUtils.floorToDayStart(validTime)) {
            callback?.call()
        } else {
            appUsageSamplingChannel.send(SyncModelAppDurations(modeDuration.committedDuration, modeDuration.apps, modeDuration.modeId, callback = callback))
        }
    }

    /**
     * Package under which a mode's unattributed remainder is stored.
     */
    private const val DUMMY_PKG = "com.xh.virtual.0"

    /**
     * Ten minutes in ms; larger increments are logged as abnormal but still recorded.
     */
    private const val ABNORMAL_USED_TIME_ALARM_LEVEL = 10 * 60 * 1000L
}
