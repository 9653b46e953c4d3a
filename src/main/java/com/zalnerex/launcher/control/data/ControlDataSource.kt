package com.zalnerex.launcher.control.data

import com.zalnerex.launcher.common.data.entity.AIViolationBanRequest
import com.zalnerex.launcher.common.data.entity.ClassEntity
import com.zalnerex.launcher.common.data.entity.ControlEntity
import com.zalnerex.launcher.common.data.entity.LongTimeAndNightForbid
import com.zalnerex.launcher.common.data.entity.PeriodConfig
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.data.entity.ControlSwitchRequest
import com.zalnerex.launcher.db.room.entities.ControlMode
import com.zalnerex.launcher.db.room.entities.ControlModeApp
import com.zaze.utils.ZCallback

import io.reactivex.Observable

import kotlinx.coroutines.flow.Flow

/**
 * This is the control data access contract, split into a local store and remote requests.
 */
interface ControlDataSource {

    /**
     * Control data is keyed by school and user, and v2 forbidden detail by user and mode. Modes
     * and their apps are kept apart, and a mode's apps are looked up by its modeId.
     */
    interface Local {
        fun getControlData(schoolId: Long, userId: Long): LongTimeAndNightForbid?
        fun saveControlData(schoolId: Long, userId: Long, controlData: String?)

        fun loadControlData(schoolId: Long, userId: Long): String?

        fun updateStudentModels(list: List<ControlMode>)
        fun getStudentControlModes(): Flow<List<ControlMode>?>
        fun queryStudentAllModes(): List<ControlMode>
        fun getStudentSelectedControlMode(): ControlMode?
        fun getControlModeById(modeId: Long): ControlMode?

        // 获取学生托管模式
        fun getStuTrusteeshipControlMode(): ControlMode?
        fun deleteStuControlModeByModeId(modeId: Long)
        fun deleteAllStudentControlModes()
        fun updateStudentModelApps(list: List<ControlModeApp>)
        fun getStudentModelApps(mode: ControlMode): List<ControlModeApp>
        fun queryAllModelApps(): List<ControlModeApp>
        fun getStudentAllModelApps(): Flow<List<ControlModeApp>?>

        fun saveForbiddenDetailV2(userId: Long, modeId: Long, controlData: String?)
        fun getForbiddenDetailV2(userId: Long, modeId: Long): String?
    }

    /**
     * Calls here use several styles: ZCallback, Observable, suspend, and plain return.
     * Plain-return methods hand back the response directly, so the caller waits on its own thread.
     */
    interface Remote {

        fun updateForbidSwitches(
            classEntity: ClassEntity, forbiddenSwitch: ControlEntity.ForbiddenSwitch, callback: ZCallback<String>
        )

        /**
         * The result is delivered through the callback rather than a return value.
         */
        fun reqForbidSwitches(classId: Long, switchType: Int, callback: ZCallback<String>)
        fun reqTeaControlModelList(classId: Long): Observable<LResponse>
        fun reqTeaForbiddenDetail(classId: Long): Observable<LResponse>
        fun reqSceneControlDetail(userId: Long): Observable<LResponse>
        fun modifyTeaControlModel(classId: Long, planId: Int): Observable<LResponse>
        fun getAppDetailsControlInfo(classId: Long?, packageName: String?): Observable<LResponse>
        fun changeAppControlStatusByPageName(request: ControlSwitchRequest): Observable<LResponse>
        fun reqCurfews(classId: Long, callback: ZCallback<String>)

        fun modifyCurfewTime(classEntity: ClassEntity, curfewBean: ControlEntity.CurfewBean): Observable<LResponse>

        fun modifyPeriodsStatus(periodsBean: ControlEntity.PeriodsBean, needCheck: Int): Observable<LResponse>

        fun requestUpdateCurfewsTimeByClassId(classId: Long, beginTime: Long, endTime: Long): Observable<LResponse>

        fun deleteAppPeriods(id: Long, version: Long): Observable<LResponse>
        fun reqAppPeriods(classId: Long, packageName: String, callback: ZCallback<String>)
        fun addAppPeriods(
            classId: Long, className: String?, packageName: String, beginTime: Long, endTime: Long
        ): Observable<LResponse>

        fun reqControlApps(callback: ZCallback<String>)

        //获取管控策略
        fun reqControlPolicy(): Observable<LResponse>
        suspend fun reqUserEyeShieldInfo(): LResponse

        fun reqStuControlDetail(studentId: Long): Observable<LResponse>
        /**
         * This returns the response directly, and it may be null.
         */
        fun reqStudentControlModes(userId: Long): LResponse
        fun reqForbiddenDetail(userId: Long): LResponse
        fun reqForbiddenDetailV2(modeId: Long, userId: Long): LResponse
        fun toggleStudentForceControlStatus(
            packageName: String, operator: Long, studentId: Long, forceAll: Boolean
        ): Observable<LResponse>


        //AI管控提交
        fun requestAIViolationBan(request: AIViolationBanRequest): Observable<LResponse>

        /**
         * disableUntil may be null and is passed on as given.
         */
        fun requestUpdateCurfewsStateByClassId(
            classId: Long,
            disableUntil: Long?,
            status: Int
        ): Observable<LResponse>

        fun requestClassViolationStatistics(
            classId: Long?,
            year: Int,
            month: Int,
            enableInfo: Boolean
        ): Observable<LResponse>

        //请求班级违规记录统计
        fun requestAIViolationMonthDetail(
            classId: Long?, year: Int,
            month: Int
        ): Observable<LResponse>

        fun requestAIViolationStudentMuteDetail(
            studentId: Long?, year: Int,
            month: Int
        ): Observable<LResponse>

        /**
         * forceAll is an Int here, while toggleStudentForceControlStatus takes a Boolean.
         */
        fun requestChangePersonControlState(
            studentId: Long,
            packageName: String,
            forceAll: Int,
            disableDuration: Long?,
        ): Observable<LResponse>

        fun requestAppControlRule(method: String, map: Map<String, Any>): Observable<LResponse>

        fun requestPersonAppControlDetail(studentId: Long, packageName: String): Observable<LResponse>

        fun requestChangeHolidayState(autoCancel: Boolean, classId: Long): Observable<LResponse>

        /**
         * This one returns directly with a non-null LResponse.
         */
        fun requestCurfewTimeDetail(userId: Long): LResponse

        fun requestControlRecordFilterData(): Observable<LResponse>

        fun requestControlRecordData(
            classId: Long?,
            packageName: String?,
            strStudentId: String?,
            studentName: String?,
            page: Int, size: Int
        ): Observable<LResponse>

        //请求个人月度记录及开关情况
        fun requestStudentViolationStatistics(
            studentId: Long?,
            classId: Long?,
            year: Int,
            month: Int,
            enableInfo: Boolean
        ): Observable<LResponse>

        fun requestCollapseUsageAppUsers(classId: Long, packageName: String): Observable<LResponse>
        fun requestStudentUseTimeDetail(
            studentId: Long,
            startDate: String, endDate: String
        ): Observable<LResponse>

        fun getAppListControlInfo(classId: Long?): Observable<LResponse>

        /**
         * classIds may hold null entries. periods defaults to an empty list when omitted.
         */
        suspend fun requestSchoolControlState(
            switchMode: Int?, classIds: Array<Long?>, disableUntil: Long?,
            periods: List<PeriodConfig> = emptyList()
        ): LResponse

        suspend fun requestSchoolControlHolidayState(
            classIds: Array<Long?>,
            autoCancel: Boolean
        ): LResponse
    }
}
