/*
 * Loads, caches and publishes a launcher's app-control rules, and wraps the remote calls that
 * teachers and students use to read or change them. For students, startControlMode picks a request
 * by client type and parses the long-time and night-forbid JSON. It keeps the last JSON and its
 * day stamp in companion fields, persists changes through the local source, emits the parsed rules
 * on controlModeDetail, and then tells NightForbidManager and LongTimeManager to re-read. Most
 * other methods map a remote LResponse to a parsed entity on success and throw ResponseException
 * otherwise. All mutable state lives in the companion, so every instance shares one selection, one
 * cache and one set of flows.
 */
package com.zalnerex.launcher.control.data

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.xh.view.ToastUtil
import com.xh.xhcore.common.util.XmJsonUtil
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.launcher.common.data.entity.AIViolationBanDialogData
import com.zalnerex.launcher.common.data.entity.AIViolationBanRequest
import com.zalnerex.launcher.common.data.entity.AIViolationMonthDetailApiResponse
import com.zalnerex.launcher.common.data.entity.AIViolationMonthRecord
import com.zalnerex.launcher.common.data.entity.AIViolationStudentMuteDetailResponse
import com.zalnerex.launcher.common.data.entity.AppDetailBean
import com.zalnerex.launcher.common.data.entity.ClassEntity
import com.zalnerex.launcher.common.data.entity.ClassModeConfigResponse
import com.zalnerex.launcher.common.data.entity.ControlDetailEntity
import com.zalnerex.launcher.common.data.entity.ControlEntity
import com.zalnerex.launcher.common.data.entity.ControlModeEntity
import com.zalnerex.launcher.common.data.entity.ControlPolicy
import com.zalnerex.launcher.common.data.entity.ControlRecordFilterResp
import com.zalnerex.launcher.common.data.entity.ControlRecordListResp
import com.zalnerex.launcher.common.data.entity.ControlSwitchResponse
import com.zalnerex.launcher.common.data.entity.CurfewTime
import com.zalnerex.launcher.common.data.entity.HolidaySwitchState
import com.zalnerex.launcher.common.data.entity.LongTimeAndNightForbid
import com.zalnerex.launcher.common.data.entity.PackageListInfoEntity
import com.zalnerex.launcher.common.data.entity.PeriodConfig
import com.zalnerex.launcher.common.data.entity.PersonAppDetailBean
import com.zalnerex.launcher.common.data.entity.StudentControlInfoEntity
import com.zalnerex.launcher.common.data.entity.StudentControlListEntity
import com.zalnerex.launcher.common.data.entity.ViolationStatisticsResponse
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.http.ResponseException
import com.zalnerex.launcher.common.util.TraceHelper
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.control.CommonControlsManager
import com.zalnerex.launcher.control.ControlsRefreshManager
import com.zalnerex.launcher.control.LongTimeManager
import com.zalnerex.launcher.control.NightForbidManager
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.eyeshield.EyeShieldManager
import com.zalnerex.launcher.control.manager.ForbiddenLoadStatusManager
import com.zalnerex.launcher.control.scene.SceneControlManager
import com.zalnerex.launcher.control.scene.SceneControlStatus
import com.zalnerex.launcher.control.v2.data.toDialogData
import com.zalnerex.launcher.control.v2.data.toMuteDays
import com.zalnerex.launcher.control.v2.data.toPageModel
import com.zalnerex.launcher.control.v2.utils.DateTimeUtils
import com.zalnerex.launcher.control.widget.EyeShieldConfig
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.entity.ControlSwitchRequest
import com.zalnerex.launcher.data.util.DayUtils
import com.zalnerex.launcher.data.util.LauncherSPUtil
import com.zalnerex.launcher.data.util.ext.parseJsonToList
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.db.room.entities.ControlMode
import com.zalnerex.launcher.db.room.entities.ControlModeApp
import com.zalnerex.provider.core.db.CPVDControlData
import com.zalnerex.provider.core.dto.CPVDControl
import com.zalnerex.provider.core.dto.CPVDControlApp
import com.zalnerex.service.control.ControlDialog
import com.zalnerex.service.control.ControlManager
import com.zalnerex.service.control.ControlReq
import com.zalnerex.service.control.SceneInfo
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZCallback
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Instances hold only the two data sources. Because every cache, flow and selection sits in the
 * companion object, creating several repositories does not split state, and a change made through
 * one instance is visible through all others.
 */
class ControlRepository {

    /**
     * Network side. Calls return either an LResponse directly, an Observable of LResponse, or
     * report through a ZCallback, and this class adapts each style separately.
     */
    internal val remoteDataSource: ControlDataSource.Remote = ControlRemoteDataSource()
    /**
     * Persistent side. It stores the raw rule JSON keyed by school and user (2B) or by user and
     * mode (2C), along with control modes and their apps.
     */
    internal val localDataSource = ControlLocalDataSource()

    /**
     * Process-wide state shared by all repository instances and read from several threads and
     * coroutines.
     */
    companion object {
        /** 最近一次删除的管控模式 */
        @JvmStatic
        @Volatile
        var deleteControlMode: ControlMode? = null
            // Only code in this module can record a deleted mode; getDeletedControlMode exposes it
            // read-only.
            internal set

        // Shared list of control apps. reqStudentControlModes empties it each time it is called,
        // before its flow is even collected.
        internal val controlAppList: MutableList<CPVDControlApp> = ArrayList()

        // 长期管控和夜间禁用数据（LongTimeAndNightForbid 的 json）
        private var forbidHistoryData: String? = null
        // 最近一次更新对应的当天零点时间，作为本地缓存的过期依据
        private var latelyUpdate = 0L

        // Serializes writes of scene-control data made by reqSceneControlDetail, so overlapping
        // responses update SceneControlManager one at a time.
        private val LOCK = Object()

        // Holds the latest authorization bean; getControlAuth hands out this same object as
        // read-only LiveData and updateControlAuth replaces its value.
        private val controlAuthData = MutableLiveData<ControlEntity.AuthBean>()

        // Cached eye-shield whitelist of package names. Reads and rebuilds synchronize on the set
        // itself, and an empty set means it has not been loaded yet.
        private val eyeShieldWhiteSet = HashSet<String>()

        // Last detail parsed by requestPersonAppControlDetail. It is returned when a caller asks
        // for the cache, whatever student or package that caller passes.
        var personControlEntity: PersonAppDetailBean? = null

        // Stream of parsed long-time and night-forbid rules, built on first use by
        // ControlModeDetailFlowFactory. The refresh paths, refreshControlModeDetail and the
        // fallback in reqForbiddenDetail all emit into it.
        private val controlModeDetail: MutableSharedFlow<LongTimeAndNightForbid> by lazy(ControlModeDetailFlowFactory)
        // Replay of one, so replayCache always holds the most recently emitted selection;
        // getStudentSelectedControlMode(false) reads it before falling back to the local store.
        internal val selectedControlMode = MutableSharedFlow<ControlMode>(1)
        // Exposed through evaluateTipsControlMode. The flow itself is created lazily by
        // EvaluateTipsUntilFlowFactory on first access.
        internal val evaluateTipsUntil: MutableSharedFlow<Long> by lazy(EvaluateTipsUntilFlowFactory)
    }

    /**
     * 开启管控模式模式
     * 长期管控和夜间禁用
     */
    fun startControlMode() {
        // Without the local control permission nothing is requested or emitted, so subscribers
        // keep whatever they last received.
        if (!CommonControlsManager.hasPermission()) {
            MyLog.w("[Lc]::Control", "本地管控权限已关闭！！")
            return
        }
        // The choice below depends on ClientConfig.is2C(): true uses the mode-keyed V2 request,
        // false uses the user-keyed request that always forces the 2B control type.
        ThreadPlugins.myScope.launchInRequest {
            if (ClientConfig.is2C()) reqForbiddenDetailV2()
            else {
                MyLog.w("[Lc]::Control", "reqForbiddenDetail")
                reqForbiddenDetail()
            }
        }
    }

    /**
     * Fetches rules for the current user, updates the cache and store, then notifies the helpers.
     * On a first successful call, controlModeDetail can emit twice: once after loading the stored
     * copy, and again because latelyUpdate still holds its initial zero, which differs from
     * today's start. The response is then saved even if it matches the stored copy. On any
     * failure, the stored rules (or null) are emitted instead.
     */
    private suspend fun reqForbiddenDetail() {
        // Account is read on the IO dispatcher, and the request below runs on the request
        // dispatcher, so this coroutine only switches contexts and does no blocking work itself.
        val account = withContext(ThreadPlugins.ioDispatcher) {
            SessionData.account
        }
        val schoolId = account.schoolId.toLong()
        val userId = account.userId

        val response = withContext(ThreadPlugins.requestDispatcher) {
            remoteDataSource.reqForbiddenDetail(userId)
        }
        // The type is set to 2B before the response is checked, so even a failed request leaves
        // the client in 2B mode, and the fallback further down reads the 2B store.
        CommonControlsManager.updateControlType(CommonControlsManager.CONTROL_TYPE_TOB)
        var isSuccess = false
        if (response.isSuccessful()) {
            val result = response.responseBody
            MyLog.i("[Lc]::Control", "接口返回长期管控和夜禁数据 : $result")
            val item = XmJsonUtil.parseJson<LongTimeAndNightForbid>(
                result, LongTimeAndNightForbid::class.java
            )
            if (item != null) {
                // Start of the current day. Comparing it with latelyUpdate forces one save and
                // emit per day, even when the JSON text has not changed.
                val updateTime = DayUtils.floorToDayStart(System.currentTimeMillis())
                // A null cache means this process has not yet loaded rules, so the stored copy is
                // read first to serve as the baseline for the comparison below.
                if (forbidHistoryData == null) {
                    forbidHistoryData = localDataSource.loadControlData(schoolId, userId)
                    controlModeDetail.emit(item)
                }
                // Saves only when the text or the day differs. For example, an identical response
                // later on the same day changes nothing and emits nothing.
                if (forbidHistoryData != result || latelyUpdate != updateTime) {
                    localDataSource.saveControlData(schoolId, userId, result)
                    forbidHistoryData = result
                    controlModeDetail.emit(item)
                }
                latelyUpdate = updateTime
                isSuccess = true
            } else {
                MyLog.e("[Lc]::Control", "长期管控和夜禁数据解析失败!")
            }
        }
        // 数据刷新完毕，两个辅助类都需要进行监听
        ForbiddenLoadStatusManager.instance.notifyLoadComplete()
        NightForbidManager.notifyControlChanged()
        LongTimeManager.notifyControlChanged()
        // Only a parsed, successful response skips the local fallback; an HTTP failure and a parse
        // failure both fall through to it.
        if (isSuccess) {
            return
        }
        // 接口更新出错后需要显示本地的锁定模式（本地数据可能为空）
        @Suppress("UNCHECKED_CAST")
        val nullableDetail = controlModeDetail as MutableSharedFlow<LongTimeAndNightForbid?>
        nullableDetail.emit(getLongTimeAndNightForbid(false))
    }

    /**
     * Fetches rules for the selected mode. A missing selection sends modeId -1. The server's
     * controlType decides whether the 2C or 2B storage path handles the result, and a missing or
     * unparsable body falls back to refreshControlModeDetail.
     */
    private suspend fun reqForbiddenDetailV2() {
        var result: String? = null
        var item: LongTimeAndNightForbid? = null

        val modeId = withContext(ThreadPlugins.ioDispatcher) {
            // The local store is read rather than the replay cache, because
            // getStudentSelectedControlMode defaults to ignoreCache = true.
            getStudentSelectedControlMode()?.modeId ?: -1L
        }
        val userId = SessionData.userId
        val response = withContext(ThreadPlugins.requestDispatcher) {
            remoteDataSource.reqForbiddenDetailV2(modeId, userId)
        }
        if (response.isSuccessful()) {
            result = response.responseBody
            MyLog.d("[Lc]::Control", "接口返回模式管控数据 modeId: $modeId result: $result")
            item = XmJsonUtil.parseJson<LongTimeAndNightForbid>(
                result, LongTimeAndNightForbid::class.java
            )
        }
        item?.let {
            val preControlType = CommonControlsManager.controlType()
            // If updateControlType rejects the type, this returns without touching the store, the
            // flow or the helpers, and without trying the local fallback.
            if (!CommonControlsManager.updateControlType(it.controlType)) {
                MyLog.e("[Lc]::Control", "服务端返回了未知的管控类型！>>> " + it.controlType)
                return
            }
            // 更新数据库管控信息
            CPVDControlData.update(BaseApplication.instance, CPVDControl(it.controlType))
            // 更新状态刷新时间
            ControlsRefreshManager.refreshControls(it.statusRefreshTime)
            if (CommonControlsManager.isToCControlType(it.controlType)) {
                // The previous type is passed on so the 2C path can tell whether the helpers need
                // re-binding after a switch away from 2B.
                updateToCControlData(preControlType, userId, modeId, result, it)
            } else if (CommonControlsManager.isToBControlType(it.controlType)) {
                updateToBControlData(userId, result, it)
            }
        } ?: run {
            MyLog.e("[Lc]::Control", "接口返回的模式管控数据解析失败；刷新本地管控数据！")
            // 接口调用失败，尝试是否需要使用本地数据展示
            refreshControlModeDetail(userId, modeId)
        }
    }

    /**
     * Same cache-compare-save-emit sequence as the 2B path, but the store is keyed by user and
     * mode. The helpers are notified only when the previous type was 2B; a 2C-to-2C refresh leaves
     * them untouched.
     */
    private suspend fun updateToCControlData(
        preControlType: Int,
        userId: Long,
        modeId: Long,
        result: String?,
        item: LongTimeAndNightForbid
    ) {
        // forbidHistoryData is shared with the 2B path. After a type switch it may still hold the
        // other kind's JSON, which simply makes the comparison below differ and triggers a save.
        if (forbidHistoryData == null) {
            forbidHistoryData = localDataSource.getForbiddenDetailV2(userId, modeId)
            controlModeDetail.emit(item)
        }
        val updateTime = DayUtils.floorToDayStart(System.currentTimeMillis())
        if (forbidHistoryData != result || latelyUpdate != updateTime) {
            localDataSource.saveForbiddenDetailV2(userId, modeId, result)
            forbidHistoryData = result
            controlModeDetail.emit(item)
        }
        latelyUpdate = updateTime

        if (CommonControlsManager.isToBControlType(preControlType)) {
            // 之前是2B，那么现在订阅的控制器需要重新分配
            NightForbidManager.notifyControlChanged()
            LongTimeManager.notifyControlChanged()
        }
    }

    /**
     * 2B path reached from the V2 request. The store key is the account's school id plus the user
     * id, the same key reqForbiddenDetail uses. Both helpers are always notified afterwards.
     */
    private suspend fun updateToBControlData(
        userId: Long,
        result: String?,
        item: LongTimeAndNightForbid
    ) {
        val schoolId = SessionData.account.schoolId.toLong()
        if (forbidHistoryData == null) {
            forbidHistoryData = localDataSource.loadControlData(schoolId, userId)
            controlModeDetail.emit(item)
        }
        val updateTime = DayUtils.floorToDayStart(System.currentTimeMillis())
        if (forbidHistoryData != result || latelyUpdate != updateTime) {
            localDataSource.saveControlData(schoolId, userId, result)
            forbidHistoryData = result
            controlModeDetail.emit(item)
        }
        latelyUpdate = updateTime

        NightForbidManager.notifyControlChanged()
        LongTimeManager.notifyControlChanged()
    }

    /** 读取长期管控和夜禁数据 */
    fun getLongTimeAndNightForbid(ignoreCache: Boolean): LongTimeAndNightForbid? {
        val schoolId = SessionData.schoolId
        val userId = SessionData.userId
        MyLog.w("[Lc]::Control", "获取长期管控数据getLongTimeAndNightForbid，ignoreCache=$ignoreCache")
        val data = if (ignoreCache) {
            localDataSource.getControlData(schoolId, userId)
        } else JsonUtil.parseJson(
            forbidHistoryData, LongTimeAndNightForbid::class.java
        ) ?: localDataSource.getControlData(schoolId, userId)
        return data
    }

    /**
     * 2C variant of the read above. The stored value is raw JSON keyed by user and mode, so both
     * branches parse it here. A stored copy that was cleared by refreshControlModeDetail is read
     * back through the same parse call.
     */
    private fun getLongTimeAndNightForbidV2(
        userId: Long, modeId: Long, ignoreCache: Boolean
    ): LongTimeAndNightForbid? {
        val data = if (ignoreCache) {
            JsonUtil.parseJson(
                localDataSource.getForbiddenDetailV2(userId, modeId),
                LongTimeAndNightForbid::class.java
            )
        } else JsonUtil.parseJson(
            forbidHistoryData, LongTimeAndNightForbid::class.java
        ) ?: JsonUtil.parseJson(
            localDataSource.getForbiddenDetailV2(userId, modeId),
            LongTimeAndNightForbid::class.java
        )
        return data
    }

    fun getNightForbid(ignoreCache: Boolean): LongTimeAndNightForbid.NightForbid? {
        // Night rules apply only with permission and the 2B type; in any other case callers get
        // null and treat the app as unrestricted by this rule.
        return if (CommonControlsManager.hasPermission() && CommonControlsManager.isToBControlType()) NightForbidManager.getNightForbid(
            ignoreCache
        )
        else null
    }

    fun getLongTime(packageName: String, curTimeMillis: Long): LongTimeAndNightForbid.LongTime? {
        MyLog.d(
            "[Lc]::Control", "getLongTime hasPermission=${CommonControlsManager.hasPermission()}" +
                    ",isToBControlType=${CommonControlsManager.isToBControlType()}"
        )
        // Same gate as getNightForbid. The lookup for this package at the given time is delegated
        // to LongTimeManager.
        return if (CommonControlsManager.hasPermission() && CommonControlsManager.isToBControlType()) LongTimeManager.getLongTime(
            packageName, curTimeMillis
        )
        else null
    }

    fun reqControlPolicy(): Observable<ControlPolicy> {
        // A successful response with a null body is treated like a failure, so subscribers see
        // ResponseException through onError in both cases.
        return remoteDataSource.reqControlPolicy().map { response ->
            if (response.isSuccessful()) {
                response.responseBody?.let {
                    JsonUtil.parseJson(it, ControlPolicy::class.java)
                } ?: throw ResponseException(response)
            } else {
                throw ResponseException(response)
            }
        }
    }

    /**
     * The modes are stored as one JSON object under the "examMode" key, mapping a name to a long
     * value. A value that is not numeric becomes 0 through optLong. If the stored text is not a
     * JSON object, the result is null rather than an empty map.
     */
    fun getExamMode(): Map<String, Long>? {
        val examModes: MutableMap<String, Long> =
            HashMap()
        val value = LauncherSPUtil.get("examMode", "")
        try {
            val jsonObject = JSONObject(value)
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val examModeValue = jsonObject.optLong(key)
                examModes[key] = examModeValue
            }
        } catch (e: java.lang.Exception) {
            return null
        }
        return examModes
    }

    /**
     * Replaces the whole stored object; keys missing from map are dropped, not merged with the
     * previous contents.
     */
    fun saveExamMode(map: Map<String, Long>) {
        val jsonObject = JSONObject()
        for ((key, value) in map) {
            jsonObject.put(key, value)
        }
        val result = jsonObject.toString()
        LauncherSPUtil.put("examMode", result)
    }

    /**
     * Builds the set on first use from the whitelist JSON saved in EyeShieldConfig, then adds the
     * fixed packages. The fixed entries keep the set non-empty afterwards, so the saved config is
     * parsed only once until parseSysShieldData rebuilds the set. Callers get the shared set
     * itself, not a copy.
     */
    fun getEyeShieldWhite(): Set<String> {
        TraceHelper.beginSection("getEyeShieldWhite")
        synchronized(eyeShieldWhiteSet) {
            if (eyeShieldWhiteSet.isEmpty()) {
                val eyeShieldWhites = EyeShieldConfig.getInstance().eyeShieldWhites
                if (!TextUtils.isEmpty(eyeShieldWhites)) {
                    try {
                        val jsonArray = JSONArray(eyeShieldWhites)
                        val length = jsonArray.length()
                        if (length > 0) {
                            for (i in 0 until length) {
                                val jsonObject = jsonArray.getJSONObject(i)
                                // getJSONObject and getString throw on a malformed entry; the
                                // catch below keeps whatever was added before the failure.
                                eyeShieldWhiteSet.add(jsonObject.getString("packageName"))
                            }
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
                addFixedEyeShieldWhite(eyeShieldWhiteSet)
                TraceHelper.endSection("getEyeShieldWhite")
            }
        }
        return eyeShieldWhiteSet
    }

    /**
     * Packages added on every build and rebuild, so they stay whitelisted whatever the saved
     * config or the server's list contains.
     */
    private fun addFixedEyeShieldWhite(eyeShieldWhiteSet: HashSet<String>) {
        eyeShieldWhiteSet.add("com.zhitongyun.ztktteacher")
        eyeShieldWhiteSet.add("com.zhitongyun.ztktstudent")
        eyeShieldWhiteSet.add("com.xh.akletch")
        eyeShieldWhiteSet.add("com.xh.aklestu")
        eyeShieldWhiteSet.add("com.xh.smartclasstch")
        eyeShieldWhiteSet.add("com.xh.smartclassstu")
        eyeShieldWhiteSet.add("com.xh.smartclasstea")
        eyeShieldWhiteSet.add("com.xh.aoscstu")
        eyeShieldWhiteSet.add("com.xh.aosctch")
    }

    fun getEyeShieldFirstTime(): Long {
        return EyeShieldConfig.getInstance().eyeShieldFirstTime
    }

    fun getEyeShieldSecondTime(): Long {
        return EyeShieldConfig.getInstance().eyeShieldSecondTime
    }

    fun getEyeShieldKeepTime(): Long {
        return EyeShieldConfig.getInstance().eyeShieldKeepTime
    }

    /**
     * Same mapping as reqControlPolicy: a null body and a failed response both become
     * ResponseException.
     */
    fun reqTeaForbiddenDetail(classId: Long): Observable<ControlEntity> {
        return remoteDataSource.reqTeaForbiddenDetail(classId).map { response ->
            if (response.isSuccessful()) {
                response.responseBody?.let {
                    JsonUtil.parseJson(it, ControlEntity::class.java)
                } ?: throw ResponseException(response)
            } else {
                throw ResponseException(response)
            }
        }
    }

    fun reqControlApps(callback: ZCallback<String>) {
        remoteDataSource.reqControlApps(callback)
    }

    /**
     * Read from resources on every call. Packages listed here are skipped by both checkInControl
     * and getControlDialog before any rule is evaluated.
     */
    private fun getControlWhiteList(): Set<String> {
        val context = BaseApplication.instance
        val appControlWhiteList = context.resources
            .getStringArray(R.array.app_control_white_list)
        return appControlWhiteList.toSet()
    }

    fun reqForbidSwitches(
        classId: Long, switchType: Int, callback: ZCallback<String>
    ) {
        remoteDataSource.reqForbidSwitches(classId, switchType, callback)
    }

    fun updateForbidSwitches(
        classEntity: ClassEntity,
        switch: ControlEntity.ForbiddenSwitch,
        callback: ZCallback<String>
    ) {
        remoteDataSource.updateForbidSwitches(classEntity, switch, callback)
    }

    fun reqAppPeriods(
        classId: Long, packageName: String, callback: ZCallback<String>
    ) {
        remoteDataSource.reqAppPeriods(classId, packageName, callback)
    }

    /**
     * Unlike the mapped requests, this and the two period calls below return the raw LResponse, so
     * callers must check success themselves.
     */
    fun addAppPeriods(
        classId: Long, className: String?, packageName: String,
        beginTime: Long, endTime: Long,
    ): Observable<LResponse> {
        return remoteDataSource.addAppPeriods(
            classId, className, packageName, beginTime,
            endTime
        )
    }

    fun modifyPeriodsStatus(
        periodsBean: ControlEntity.PeriodsBean, needCheck: Int
    ): Observable<LResponse> {
        return remoteDataSource.modifyPeriodsStatus(periodsBean, needCheck)
    }

    fun deleteAppPeriods(id: Long, version: Long): Observable<LResponse> {
        return remoteDataSource.deleteAppPeriods(id, version)
    }

    fun getControlAuth(): LiveData<ControlEntity.AuthBean> {
        return controlAuthData
    }

    /**
     * Sets the value through the imported set extension; a null auth is passed through unchanged.
     */
    fun updateControlAuth(auth: ControlEntity.AuthBean?) {
        controlAuthData.set(auth)
    }

    /**
     * 请求护眼模式信息
     */
    fun updateUserEyeShieldInfo() {
        // The response is handed to parseSysShieldData, which updates both the whitelist and the
        // reminder times.
        ThreadPlugins.myScope.launchInRequest {
            val response = remoteDataSource.reqUserEyeShieldInfo()
            if (response.isSuccessful()) {
                parseSysShieldData(JSONObject(response.responseBody))
            } else {
                MyLog.e("[Lc]::Control", "获取学生护眼模式信息错误：${response.printError()}")
            }
        }
    }

    /**
     * 解析系统护眼数据
     */
    fun parseSysShieldData(data: JSONObject?) {
        // The whitelist and the times are handled independently: a response with only "times"
        // leaves the whitelist untouched, and the reverse holds too. A null data object does
        // nothing.
        if (data != null) {
            val shieldApps = data.optJSONArray("whiteApps")
            if (shieldApps != null) {
                // The raw array is saved first, so getEyeShieldWhite in a later process rebuilds
                // the same list from config.
                EyeShieldConfig.getInstance().saveEyeShieldWhites(shieldApps.toString())

                synchronized(eyeShieldWhiteSet) {
                    try {
                        // The rebuild happens under the set's lock, so a concurrent
                        // getEyeShieldWhite never sees it half built. The fixed packages go in
                        // before the server entries.
                        eyeShieldWhiteSet.clear()
                        addFixedEyeShieldWhite(eyeShieldWhiteSet)
                        val length = shieldApps.length()
                        if (length > 0) {
                            for (i in 0 until length) {
                                val obj = shieldApps.getJSONObject(i)
                                eyeShieldWhiteSet.add(obj.getString("packageName"))
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }

            val shieldTimes = data.optJSONArray("times")
            if (shieldTimes != null && shieldTimes.length() > 0) {
                // Only the first element of "times" is used. Values arrive in minutes and are
                // converted to milliseconds; for example, firstNotify 40 becomes 40 * 60 * 1000 =
                // 2,400,000.
                val obj = shieldTimes.getJSONObject(0)
                EyeShieldManager.updateEyeShieldTime(
                    obj.getLong("firstNotify") * 60 * 1000,
                    obj.getLong("secondNotify") * 60 * 1000,
                    obj.getLong("screenSaver") * 60 * 1000
                )
            }
        }
    }

    fun reqCurfews(classId: Long, callback: ZCallback<String>) {
        remoteDataSource.reqCurfews(classId, callback)
    }

    fun modifyCurfewTime(
        classEntity: ClassEntity, curfewBean: ControlEntity.CurfewBean
    ): Observable<LResponse> {
        return remoteDataSource.modifyCurfewTime(classEntity, curfewBean)
    }

    /**
     * Same success and failure mapping as the other entity requests in this class.
     */
    fun reqStuControlDetail(studentId: Long): Observable<ControlDetailEntity> {
        return remoteDataSource.reqStuControlDetail(studentId).map { response ->
            if (response.isSuccessful()) {
                response.responseBody?.let {
                    JsonUtil.parseJson(it, ControlDetailEntity::class.java)
                } ?: throw ResponseException(response)
            } else {
                throw ResponseException(response)
            }
        }
    }

    fun reqTeaControlModeList(classId: Long): Observable<List<ControlModeEntity>> {
        // The body is a JSON array, parsed into a list of ControlModeEntity; a null body raises
        // ResponseException.
        return remoteDataSource.reqTeaControlModelList(classId).map { response ->
            if (response.isSuccessful()) {
                response.responseBody?.let {
                    parseJsonToList(it, ControlModeEntity::class.java)
                } ?: throw ResponseException(response)
            } else {
                throw ResponseException(response)
            }
        }
    }

    fun modifyTeaControlMode(classId: Long, planId: Int): Observable<LResponse> {
        // On success, the response itself is passed on unchanged, leaving it to the caller to read
        // the body.
        return remoteDataSource.modifyTeaControlModel(classId, planId).map { response ->
            if (response.isSuccessful()) {
                response
            } else {
                throw ResponseException(response)
            }
        }
    }

    fun reqSceneControlDetail(userId: Long): Observable<List<SceneInfo>> {
        // Only a student on the student launcher requests scene data. Everyone else gets an empty
        // list immediately, and the doFinally status check below is not run for them.
        if (!SessionData.isStudent() || !SessionData.isStudentLauncher()) {
            return Observable.just(emptyList())
        }
        return remoteDataSource.reqSceneControlDetail(userId).map { response ->
            if (response.isSuccessful()) {
                // A failed response yields an empty list, not an error, so subscribers cannot tell
                // a failure apart from a response with no scenes.
                val data = XmJsonUtil.parseJsonToList<SceneInfo>(
                    response.responseBody,
                    object : TypeToken<List<SceneInfo>?>() {}.type
                )
                data?.let {
                    // The parsed scenes are handed to SceneControlManager under LOCK before being
                    // returned to the subscriber.
                    synchronized(LOCK) {
                        // 将接口获得的数据保存到本地，然后再根据本地缓存的时间判断是否场景是否可以使用
                        SceneControlManager.updateSceneControlData(it)
                    }
                }
                data
            } else emptyList()
        }.doFinally {
            // Runs when the chain completes, errors or is disposed, so scene status is
            // re-evaluated even after a failed request.
            SceneControlStatus.checkSceneControlStatus()
        }
    }

    /**
     * 获取本地场景管控信息
     */
    fun getLocalSceneControlDetail(packageName: String): SceneInfo? {
        MyLog.d(
            "yunzuoye-exam-control", "获取本地情景管控数据：packageName = $packageName" +
                    ",hasPermission=${CommonControlsManager.hasPermission()}" +
                    ",isToBControlType=${CommonControlsManager.isToBControlType()}"
        )
        // Gated like the night and long-time checks: without permission or the 2B type, no scene
        // rule is returned.
        return if (CommonControlsManager.hasPermission() && CommonControlsManager.isToBControlType()) {
            MyLog.d("yunzuoye-exam-control", "getSceneInfoControlInfo")
            SceneControlManager.getSceneInfoControlInfo(packageName)
        } else {
            null
        }
    }

    fun toggleStudentForceControlStatus(
        packageName: String, studentId: Long, forceAll: Boolean
    ): Observable<Boolean> {
        return remoteDataSource.toggleStudentForceControlStatus(
            packageName, SessionData.userId, studentId, forceAll
        ).map {
            if (it.isSuccessful()) {
                true
            } else {
                throw ResponseException(it)
            }
        }
    }

    /** 判断此App当前时间是否被管控 */
    fun checkInControl(packageName: String) =
        if (CommonControlsManager.isToBControlType() && CommonControlsManager.hasPermission()) {
            if (!getControlWhiteList().contains(packageName)) {
                val req = ControlReq(BaseApplication.instance, packageName)
                req.setNeedSceneControl(true)
                req.setNeedLongTimeControl(true)
                req.setNeedNightControl(true)
                if (ControlManager.checkControlStatus(req)) {
                    MyLog.d("[Lc]::Control", "$packageName 处于管控中")
                    true
                } else false
            } else {
                MyLog.d("[Lc]::Control", "白名单应用 [$packageName] 不受管控！")
                false
            }
        } else {
            false
        }

    /**
     * Returns null if any gate fails, or if ControlManager builds no dialog. When a dialog is
     * built, it is shown before being returned, so calling this has a visible side effect.
     */
    fun getControlDialog(context: Context, packageName: String): ControlDialog? {
        if (!Permission.checkPermission(Permission.CONTROL) ||
            !SessionData.isStudentLauncher() || !SessionData.isStudent() ||
            SessionData.userId <= 0 || getControlWhiteList().contains(packageName)
        ) {
            return null
        }
        val req = ControlReq(context, packageName).apply {
            setNeedLongTimeControl(true)
            setNeedNightControl(true)
            setNeedSceneControl(true)
        }
        return ControlManager.createControlDialog(req, 0, null)?.also {
            MyLog.d("[Lc]::Control", "$packageName 处于管控中")
            it.show()
        }
    }

    fun getAppListControlInfo(classId: Long?): Observable<PackageListInfoEntity> {
        return remoteDataSource.getAppListControlInfo(classId).map {
            if (it.isSuccessful()) {
                JsonUtil.parseJson(it.responseBody, PackageListInfoEntity::class.java)
            } else {
                throw ResponseException(it)
            }
        }
    }

    fun getAppDetailsControlInfo(classId: Long?, packageName: String?): Observable<AppDetailBean> {
        // A null classId is sent as 0 and a null packageName as an empty string, so the request is
        // always made.
        return remoteDataSource.getAppDetailsControlInfo(classId ?: 0L, packageName ?: "").map {
            if (it.isSuccessful()) {
                JsonUtil.parseJson(it.responseBody, AppDetailBean::class.java)
            } else {
                throw ResponseException(it)
            }
        }
    }

    fun changeAppControlStatusByPageName(request: ControlSwitchRequest): Observable<ControlSwitchResponse> {
        return remoteDataSource.changeAppControlStatusByPageName(request).map {
            if (it.isSuccessful()) {
                JsonUtil.parseJson(it.responseBody, ControlSwitchResponse::class.java)
            } else {
                throw ResponseException(it)
            }
        }
    }

    fun requestAppControlRule(method: String, map: Map<String, Any?>): Observable<Boolean> {
        // The method name and map are forwarded unchanged; success maps to true and failure to
        // ResponseException.
        return remoteDataSource.requestAppControlRule(method, map).map {
            if (it.isSuccessful()) {
                true
            } else {
                throw ResponseException(it)
            }
        }
    }

    fun requestUpdateCurfewsTimeByClassId(
        classId: Long, beginTime: Long, endTime: Long
    ): Observable<Boolean> {
        return remoteDataSource.requestUpdateCurfewsTimeByClassId(classId, beginTime, endTime).map {
            if (it.isSuccessful()) {
                true
            } else {
                throw ResponseException(it)
            }
        }
    }

    fun requestUpdateCurfewsStateByClassId(
        classId: Long, disableUntil: Long?, status: Int
    ): Observable<ControlSwitchResponse> {
        return remoteDataSource.requestUpdateCurfewsStateByClassId(
            classId, disableUntil, status
        ).map {
            if (it.isSuccessful()) {
                JsonUtil.parseJson(it.responseBody, ControlSwitchResponse::class.java)
            } else {
                throw ResponseException(it)
            }
        }
    }

    fun requestChangeHolidayState(
        autoCancel: Boolean, classId: Long
    ): Observable<HolidaySwitchState> {
        return remoteDataSource.requestChangeHolidayState(autoCancel, classId).map {
            if (it.isSuccessful()) {
                JsonUtil.parseJson(it.responseBody, HolidaySwitchState::class.java)
            } else {
                throw ResponseException(it)
            }
        }
    }

    fun requestCollapseUsageAppUsers(
        classId: Long, packageName: String
    ): Observable<StudentControlListEntity> {
        return remoteDataSource.requestCollapseUsageAppUsers(classId, packageName).map {
            if (it.isSuccessful()) {
                JsonUtil.parseJson(it.responseBody, StudentControlListEntity::class.java)
            } else {
                throw ResponseException(it)
            }
        }
    }

    fun requestPersonAppControlDetail(
        studentId: Long, packageName: String, useCache: Boolean = false
    ): Observable<PersonAppDetailBean> {
        val cacheData = personControlEntity
        // The cache is used only when requested and filled. It is keyed by nothing, so it returns
        // the last parsed detail even for a different student or package.
        if (useCache && cacheData != null) {
            return Observable.fromCallable { cacheData }
        }
        return remoteDataSource.requestPersonAppControlDetail(studentId, packageName).map {
            if (it.isSuccessful()) {
                // Every successful fetch overwrites the shared cache, including when the parsed
                // result is null.
                JsonUtil.parseJson(it.responseBody, PersonAppDetailBean::class.java)
                    .also { result -> personControlEntity = result }
            } else {
                throw ResponseException(it)
            }
        }
    }

    fun requestChangePersonControlState(
        studentId: Long, packageName: String, forceAll: Int,
        disableDuration: Long? = 0L
    ): Observable<Boolean> {
        return remoteDataSource.requestChangePersonControlState(
            studentId, packageName, forceAll, disableDuration
        ).map {
            if (it.isSuccessful()) true
            else throw ResponseException(it)
        }
    }

    fun requestStudentUseTimeDetail(
        studentId: Long, startDate: String, endDate: String
    ): Observable<StudentControlInfoEntity> {
        return remoteDataSource.requestStudentUseTimeDetail(studentId, startDate, endDate).map {
            if (it.isSuccessful()) {
                val result = JsonUtil.parseJson(it.responseBody, StudentControlInfoEntity::class.java)
                // 从响应头 Online-Date 中读取 onLineTime
                val keySet = it.header?.names()
                if (!keySet.isNullOrEmpty()) {
                    for (key in keySet) {
                        if (TextUtils.equals(key, "Online-Date")) {
                            val timeStr = it.header?.get(key)
                            if (timeStr != null && result != null) {
                                // 服务端时间
                                val onLineTime = DateTimeUtils.getTimeFromStr(timeStr)
                                result.onLineTime = onLineTime
                            }
                        }
                    }
                }
                // An unparsable body still succeeds, returning an empty entity rather than null.
                result ?: StudentControlInfoEntity()
            } else {
                throw ResponseException(it)
            }
        }
    }

    /**
     * Synchronous call on the caller's thread. An HTTP failure throws ResponseException, while a
     * body that fails to parse returns null.
     */
    fun requestStudentCurfewDetail(userId: Long): CurfewTime? {
        val response = remoteDataSource.requestCurfewTimeDetail(userId)
        if (response.isSuccessful()) {
            try {
                val json = JSONObject(response.responseBody)
                return CurfewTime.obtain(json)
            } catch (e: Exception) {
                return null
            }
        } else {
            throw ResponseException(response)
        }
    }

    /**
     * 请求学生管控模式
     * 返回模式和对应模式应用信息
     */
    fun reqStudentControlModes(ignoreError: Boolean): Flow<Pair<List<ControlMode>, List<ControlModeApp>>> {
        // The shared list is emptied when this method is called, not when the returned flow is
        // collected.
        controlAppList.clear()
        // User id, request, parse and the local sync run as one chain; the sync step also updates
        // the evaluate tips, the selected mode and the camera/gallery apps of the provider.
        return ReqStudentControlModesFlow(
            ControlModeParseFlow(
                ControlModeRequestFlow(flow { emitSessionUserId() }, this)
                    .flowOn(ThreadPlugins.requestDispatcher)
            ), this
        ).flowOn(ThreadPlugins.ioDispatcher)
            .catch { handleReqStudentControlModesError(it, ignoreError) }
    }

    /**
     * 读取本地学生所有管控模式
     */
    fun getStudentControlModes() = localDataSource.getStudentControlModes()

    /**
     * 设置本地选中的学生管控模式
     * @param mode 选中的模式
     * @return 是否有数据变更，供外面进行判断刷新数据用
     */
    fun selectedStudentControlMode(
        mode: ControlMode, ignoreBeforeToLocalIfNone: Boolean = false
    ): Boolean {
        // 仅从内存中获取
        val beforeMemory = getStudentSelectedControlMode(false)
        // 从本地获取
        val beforeLocal = getStudentSelectedControlMode()
        // The log re-reads the store for beforeLocal's name instead of reusing the value read just
        // above.
        MyLog.i(
            "[Lc]::Control_mode", "beforeMemory = ${beforeMemory?.name}" + "，beforeLocal = " +
                    "${getStudentSelectedControlMode()?.name}" + "，mode = ${mode.name}"
        )
        // 与缓存中的相同，不刷新
        if (beforeMemory?.modeId == mode.modeId) {
            return false
        }
        // 与本地保存的相同，仅更新内存缓存
        if (beforeLocal?.modeId == mode.modeId) {
            MyLog.i("[Lc]::Control_mode", "同步内存中的选中模式为 ${mode.name}")
            // Only the in-memory selection changes here; the database already holds this mode, so
            // no write is needed.
            ThreadPlugins.myScope.launch {
                com.zalnerex.launcher.control.data.selectedStudentControlMode(mode)
            }
            return false
        }
        // Example: memory holds mode A, the store holds B and the new mode is C. A and B are both
        // unselected and unlocked, C is selected, all three are written, and the call returns
        // true.
        val updateDBModes = ArrayList<ControlMode>()
        // 将内存中之前的选中模式置为未选中
        if (beforeMemory != null && !ignoreBeforeToLocalIfNone && beforeMemory.isValidMode()) {
            // ignoreBeforeToLocalIfNone skips this step. Invalid previous modes are also never
            // written back.
            beforeMemory.locked = false
            beforeMemory.selected = false
            updateDBModes.add(beforeMemory)
        }
        // 将之前的选中模式置为未选中
        if (beforeLocal != null && beforeLocal.modeId != beforeMemory?.modeId
            && !ignoreBeforeToLocalIfNone && beforeLocal.isValidMode()
        ) {
            beforeLocal.locked = false
            beforeLocal.selected = false
            updateDBModes.add(beforeLocal)
        }
        // 选中新模式
        if (mode.isValidMode()) {
            // An invalid new mode is not written to the database, but it is still published in
            // memory below.
            mode.selected = true
            updateDBModes.add(mode)
        }
        // 更新数据库
        val dbUpdate = if (updateDBModes.isNotEmpty()) {
            localDataSource.updateStudentModels(updateDBModes)
            true
        } else false
        // 更新保存的值
        ThreadPlugins.myScope.launch {
            // Runs asynchronously in myScope, so the published selection may change after this
            // method has already returned.
            com.zalnerex.launcher.control.data.selectedStudentControlMode(mode, this@ControlRepository)
        }
        return dbUpdate
    }

    /**
     * 删除全部学生管控模式
     */
    fun deleteAllStudentControlModes() {
        // Reselecting NONE afterwards publishes it to memory, so readers of the replay cache stop
        // seeing a mode that no longer exists in the store.
        localDataSource.deleteAllStudentControlModes()
        selectedStudentControlMode(ControlMode.NONE)
    }

    /**
     * 刷新管控模式详情数据
     */
    internal suspend fun refreshControlModeDetail(userId: Long, modeId: Long) {
        // The branch follows the current control type. If the type is neither 2C nor 2B,
        // SessionData.readControlType() is applied first and the choice is made again. If that update
        // is rejected, the result is null and the placeholder below is used.
        var forbidDetail = if (CommonControlsManager.isToCControlType()) {
            getLongTimeAndNightForbidV2(userId, modeId, false)
        } else if (CommonControlsManager.isToBControlType()) {
            getLongTimeAndNightForbid(false)
        } else {
            if (CommonControlsManager.updateControlType(SessionData.readControlType())) {
                if (CommonControlsManager.isToCControlType()) {
                    getLongTimeAndNightForbidV2(userId, modeId, false)
                } else if (CommonControlsManager.isToBControlType()) {
                    getLongTimeAndNightForbid(false)
                } else {
                    null
                }
            } else {
                null
            }
        }
        // With no data, a placeholder with empty mode and user durations is emitted, so
        // subscribers always get a non-null value.
        if (forbidDetail == null) {
            MyLog.i("[Lc]::Control", "本地的管控数据不存在，使用伪数据 modeId: $modeId")
            forbidDetail = LongTimeAndNightForbid()
            forbidDetail.modeDuration = LongTimeAndNightForbid.ModeDuration()
            forbidDetail.userDuration = LongTimeAndNightForbid.UserDuration()
            controlModeDetail.emit(forbidDetail)
        } else if (!CommonControlsManager.isToCControlType() ||
            DayUtils.floorToDayStart(System.currentTimeMillis()) <= forbidDetail.getLocalNow()
        ) {
            // 本地数据有效
            MyLog.i("[Lc]::Control", "本地的管控数据有效，直接使用 modeId: $modeId")
            controlModeDetail.emit(forbidDetail)
        } else {
            // 本地数据无效
            MyLog.i("[Lc]::Control", "本地的管控数据已过期，直接删除")
            withContext(ThreadPlugins.ioDispatcher) {
                // Expired 2C data is overwritten with an empty value on the IO dispatcher before
                // the placeholder is emitted.
                localDataSource.saveForbiddenDetailV2(userId, modeId, "")
            }
            forbidDetail = LongTimeAndNightForbid()
            forbidDetail.modeDuration = LongTimeAndNightForbid.ModeDuration()
            forbidDetail.userDuration = LongTimeAndNightForbid.UserDuration()
            controlModeDetail.emit(forbidDetail)
        }
    }

    /**
     * 获取本地选中学生管控模式
     */
    fun getStudentSelectedControlMode(ignoreCache: Boolean = true): ControlMode? {
        // The default reads the store. Passing false prefers the latest published selection and
        // falls back to the store only when nothing has been emitted yet.
        val cache = selectedControlMode.replayCache
        if (ignoreCache) {
            return localDataSource.getStudentSelectedControlMode()
        }
        return if (cache.isNotEmpty()) cache[0] else localDataSource.getStudentSelectedControlMode()
    }

    fun getDeletedControlMode(): ControlMode? {
        return deleteControlMode
    }

    fun getControlModeById(modeId: Long): ControlMode? {
        return localDataSource.getControlModeById(modeId)
    }

    /**
     * 订阅流式获取管控模式
     */
    fun studentControlModeFlow(): Flow<ControlMode> = selectedControlMode

    fun getStudentModelApps(mode: ControlMode?): List<ControlModeApp> {
        // A null mode has no apps, so the store is not queried.
        if (mode == null) {
            return emptyList()
        }
        return localDataSource.getStudentModelApps(mode)
    }

    /**
     * 订阅流式获取所有模式应用
     */
    fun getStudentAllModelApps() = localDataSource.getStudentAllModelApps()

    /**
     * 获取数据库所有模式应用
     */
    fun queryAllModelApps() = localDataSource.queryAllModelApps()

    /**
     * 订阅流式获取长期管控和夜禁数据
     */
    fun controlModeDetail(): Flow<LongTimeAndNightForbid> = controlModeDetail

    /**
     *  订阅流式学生获取评价模式禁用时长
     */
    fun evaluateTipsControlMode(): Flow<Long> = evaluateTipsUntil

    /**
     * 请求修改校园管控假期状态
     */
    suspend fun requestSchoolControlHolidayState(
        classIds: Array<Long?>,
        autoCancel: Boolean
    ) = responseSchoolControl(
        remoteDataSource.requestSchoolControlHolidayState(
            classIds,
            autoCancel
        )
    )

    /**
     * 请求修改校园管控开关状态
     */
    suspend fun requestSchoolControlState(
        switchMode: Int?,
        classIds: Array<Long?>,
        disableUntil: Long?,
        periods: List<PeriodConfig> = emptyList()
    ) = responseSchoolControl(
        remoteDataSource.requestSchoolControlState(
            switchMode, classIds, disableUntil, periods
        )
    )

    /**
     * 获取校园管控开关信息
     */
    private fun responseSchoolControl(response: LResponse): ClassModeConfigResponse? {
        // Shared by the two school-control requests. Only the first element of the returned list
        // is used. An empty list is logged, and a failed response shows a toast; both cases return
        // null.
        if (response.isSuccessful()) {
            val schools = JsonUtil.parseJsonToList(
                response.responseBody,
                ClassModeConfigResponse::class.java
            )
            if (!schools.isNullOrEmpty()) {
                return schools[0]
            } else {
                MyLog.w("[Lc]::Control", "校园管控开关数据返回有误！")
            }
        } else {
            ToastUtil.showShort(XhApplication.mContext, response.printError(), true)
        }
        return null
    }

    /**
     * 上网管控记录筛选
     */
    fun requestControlRecordFilterData() = remoteDataSource.requestControlRecordFilterData().map {
        if (it.isSuccessful()) {
            // Parses the filter options; a failed response is surfaced as ResponseException
            // through onError.
            JsonUtil.parseJson(it.responseBody, ControlRecordFilterResp::class.java)
        } else {
            throw ResponseException(it)
        }
    }

    /**
     * 获取管控记录列表
     */
    fun requestControlRecordData(
        classId: Long?, packageName: String?,
        strStudentId: String?, studentName: String?, page: Int, size: Int,
    ) = remoteDataSource.requestControlRecordData(
        classId, packageName, strStudentId, studentName, page, size
    ).map {
        if (it.isSuccessful()) {
            // Page and size are forwarded unchanged; paging is handled entirely by the server.
            JsonUtil.parseJson(it.responseBody, ControlRecordListResp::class.java)
        } else {
            throw ResponseException(it)
        }
    }

    /**
     * 学生校园管控违规统计
     */
    fun requestStudentViolationStatistics(
        studentId: Long?, classId: Long?,
        year: Int, month: Int, enableInfo: Boolean
    ) = remoteDataSource.requestStudentViolationStatistics(
        studentId, classId, year, month, enableInfo
    ).map {
        if (it.isSuccessful()) {
            // An unparsable body becomes an empty ViolationStatisticsResponse, so subscribers
            // never receive null here.
            JsonUtil.parseJson(
                it.responseBody, ViolationStatisticsResponse::class.java
            ) ?: ViolationStatisticsResponse()
        } else {
            throw ResponseException(it)
        }
    }

    /**
     * 获取班级校园管控违规统计
     */
    fun requestClassViolationStatistics(
        classId: Long?, year: Int, month: Int,
        enableInfo: Boolean,
    ) = remoteDataSource.requestClassViolationStatistics(
        classId, year, month, enableInfo
    ).map {
        if (it.isSuccessful()) {
            JsonUtil.parseJson(
                it.responseBody, ViolationStatisticsResponse::class.java
            ) ?: ViolationStatisticsResponse()
        } else {
            throw ResponseException(it)
        }
    }

    /**
     * AI适配
     *
     * 获取一个月AI违规数据(已处理为页面展示用的数据)
     */
    fun requestAIViolationMonthDetail(
        classId: Long?, year: Int, month: Int,
    ) = remoteDataSource.requestAIViolationMonthDetail(
        classId, year, month
    ).map {
        if (it.isSuccessful()) {
            // An unparsable body is replaced by an empty response before toPageModel runs, so the
            // page conversion always has an object to work on.
            val apiResponse = JsonUtil.parseJson(
                it.responseBody, AIViolationMonthDetailApiResponse::class.java
            ) ?: AIViolationMonthDetailApiResponse()
            // 数据转换在此处
            apiResponse.toPageModel()
        } else {
            throw ResponseException(it)
        }
    }

    /**
     * AI适配
     *
     * 获取学生某月禁言信息
     */
    fun requestAIViolationStudentMuteDetail(
        record: AIViolationMonthRecord, year: Int, month: Int,
    ): Observable<AIViolationBanDialogData> = remoteDataSource.requestAIViolationStudentMuteDetail(
        record.studentId, year, month
    ).map {
        if (it.isSuccessful()) {
            // The record is passed to toDialogData along with the parsed mute details; an empty
            // response is used when the body does not parse.
            val muteData = JsonUtil.parseJson(
                it.responseBody, AIViolationStudentMuteDetailResponse::class.java
            ) ?: AIViolationStudentMuteDetailResponse()
            // 数据转换在此处
            muteData.toDialogData(record)
        } else {
            throw ResponseException(it)
        }
    }

    /**
     * AI适配
     *
     * 给学生禁言，durationMinutes 转换为禁言天数
     */
    fun requestAIViolationBan(
        studentId: Long?, durationMinutes: Long,
    ) = remoteDataSource.requestAIViolationBan(
        AIViolationBanRequest(
            studentId,
            durationMinutes.toMuteDays(),
            SessionData.userId
        )
    ).map {
        if (it.isSuccessful()) {
            true
        } else {
            throw ResponseException(it)
        }
    }
}
