/*
 * Declares the screen-control contract. It covers whether a package is under control, the dialog
 * to show for it, long-time and night-forbid limits, student control modes with their apps, scene
 * control details and eye-shield data. Student modes come both as Flows from server requests and
 * as local getters, and selectedStudentControlMode records the chosen mode. Several getters take
 * ignoreCache or ignoreError flags, and their defaults differ between methods.
 */
package com.zalnerex.launcher.common.model

import android.content.Context
import com.zalnerex.launcher.common.data.entity.LongTimeAndNightForbid
import com.zalnerex.launcher.db.room.entities.ControlMode
import com.zalnerex.launcher.db.room.entities.ControlModeApp
import com.zalnerex.service.control.ControlDialog
import com.zalnerex.service.control.SceneInfo
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import org.json.JSONException
import org.json.JSONObject

/**
 * log: 控制相关
 *
 */
interface ControlModel {
    fun getControlDialog(context: Context, packageName: String): ControlDialog?

    /**
     * log: 检查应用是否在控制中
     */
    fun checkInControl(packageName: String): Boolean

    /**
     * log: 请求学生的控屏信息-查看
     */
    fun controlModeDetail(): Flow<LongTimeAndNightForbid?>


    /**
     * log: 退出控制
     */
    fun quitControl()

    /**
     * log: 模式控制
     */
    fun startControlMode()

    fun getStudentAllModelApps(): Flow<List<ControlModeApp>?>

    fun getStudentControlModes(): Flow<List<ControlMode>?>

    fun studentControlModeFlow(): Flow<ControlMode?>

    /**
     * Defaults ignoreCache to true, unlike getLongTimeAndNightForbid and getNightForbid, which
     * default it to false.
     */
    fun getStudentSelectedControlMode(ignoreCache: Boolean = true): ControlMode?

    /**
     * Description: 更新学生模式控屏信息
     *
     */
    fun reqStudentControlModes(ignoreError: Boolean = true): Flow<Pair<List<ControlMode>, List<ControlModeApp>>?>

    fun getStudentModelApps(mode: ControlMode): List<ControlModeApp>

    fun selectedStudentControlMode(mode: ControlMode, ignoreBeforeToLocalIfNone: Boolean = false): Boolean

    fun getLongTimeAndNightForbid(ignoreCache: Boolean = false): LongTimeAndNightForbid?

    fun getLongTime(packageName: String, curTimeMillis: Long = System.currentTimeMillis()): LongTimeAndNightForbid.LongTime?

    fun getNightForbid(ignoreCache: Boolean = false): LongTimeAndNightForbid.NightForbid?

    fun isCurQwMode(): Boolean

    fun isUnderSchoolControl(): Boolean

    val deletedControlMode: ControlMode

    /**
     * Takes a user ID and emits a SceneInfo list, while getLocalSceneControlDetail reads one
     * package's entry without a request.
     */
    fun reqSceneControlDetail(userId: Long): Observable<List<SceneInfo>>

    fun getLocalSceneControlDetail(packageName: String): SceneInfo?

    fun getControlModeById(modeId: Long): ControlMode?

    fun queryAllModelApps(): List<ControlModeApp>

    fun evaluateTipsControlMode(): Flow<Long?>

    fun deleteAllStudentControlModes()

    fun updateUserEyeShieldInfo()

    /**
     * Declared to throw JSONException, so Java callers must handle it, and the parsed data is not
     * returned to the caller.
     */
    @Throws(JSONException::class)
    fun parseSysShieldData(jsonObject: JSONObject)
}
