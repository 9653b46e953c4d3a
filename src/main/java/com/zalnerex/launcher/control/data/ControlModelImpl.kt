/*
 * Implements ControlModel by forwarding almost every call unchanged to a ControlRepository that
 * each instance creates for itself. isUnderSchoolControl, quitControl and isCurQwMode do not use
 * the repository's lookups and consult CommonControlsManager instead. The deletedControlMode
 * property replaces a null from the repository with ControlMode.NONE. quitControl also resets the
 * manager before selecting ControlMode.NONE, so leaving control clears both the manager state and
 * the selected mode.
 */
package com.zalnerex.launcher.control.data

import android.content.Context

import com.zalnerex.launcher.common.data.entity.LongTimeAndNightForbid
import com.zalnerex.launcher.common.model.ControlModel
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.control.CommonControlsManager
import com.zalnerex.launcher.db.room.entities.ControlMode
import com.zalnerex.launcher.db.room.entities.ControlModeApp
import com.zalnerex.service.control.ControlDialog
import com.zalnerex.service.control.SceneInfo

import io.reactivex.Observable

import kotlin.Pair

import kotlinx.coroutines.flow.Flow

import org.json.JSONException
import org.json.JSONObject

/**
 * 管控模型实现，委托给 ControlRepository
 */
class ControlModelImpl : ControlModel {
    /**
     * Each ControlModelImpl owns a separate ControlRepository, built when the object is
     * constructed.
     */
    private val controlRepository = ControlRepository()
    override fun startControlMode() {
        MyLog.w("[Lc]::Control", "ControlModelImpl==>startControlMode")
        controlRepository.startControlMode()
    }

    /**
     * ignoreCache is passed straight through. How it bypasses cached data is decided by the
     * repository.
     */
    override fun getLongTimeAndNightForbid(ignoreCache: Boolean): LongTimeAndNightForbid? {
        return controlRepository.getLongTimeAndNightForbid(ignoreCache)
    }

    override fun getNightForbid(ignoreCache: Boolean): LongTimeAndNightForbid.NightForbid? {
        return controlRepository.getNightForbid(ignoreCache)
    }

    override fun getLongTime(
        packageName: String,
        curTimeMillis: Long
    ): LongTimeAndNightForbid.LongTime? {
        return controlRepository.getLongTime(packageName, curTimeMillis)
    }

    override fun reqSceneControlDetail(userId: Long): Observable<List<SceneInfo>> {
        return controlRepository.reqSceneControlDetail(userId)
    }

    override fun getLocalSceneControlDetail(packageName: String): SceneInfo? {
        return controlRepository.getLocalSceneControlDetail(packageName)
    }

    override fun checkInControl(packageName: String): Boolean {
        return controlRepository.checkInControl(packageName)
    }


    override fun getControlDialog(context: Context, packageName: String): ControlDialog? {
        return controlRepository.getControlDialog(context, packageName)
    }


    override fun updateUserEyeShieldInfo() {
        controlRepository.updateUserEyeShieldInfo()
    }

    @Throws(JSONException::class)
    override fun parseSysShieldData(jsonObject: JSONObject) {
        controlRepository.parseSysShieldData(jsonObject)
    }

    /**
     * The flow emits a pair of the mode list and the list of mode apps, or null.
     */
    override fun reqStudentControlModes(ignoreError: Boolean): Flow<Pair<List<ControlMode>, List<ControlModeApp>>?> {
        return controlRepository.reqStudentControlModes(ignoreError)
    }


    /**
     * The Boolean result comes straight from the repository's selection call.
     */
    override fun selectedStudentControlMode(
        mode: ControlMode,
        ignoreBeforeToLocalIfNone: Boolean
    ): Boolean {
        return controlRepository.selectedStudentControlMode(mode, ignoreBeforeToLocalIfNone)
    }

    override fun getStudentSelectedControlMode(ignoreCache: Boolean): ControlMode? {
        return controlRepository.getStudentSelectedControlMode(ignoreCache)
    }

    // With no mode deleted since the last sync, this reads as ControlMode.NONE.
    override val deletedControlMode: ControlMode
        get() = controlRepository.getDeletedControlMode() ?: ControlMode.NONE

    override fun getControlModeById(modeId: Long): ControlMode? {
        return controlRepository.getControlModeById(modeId)
    }

    override fun studentControlModeFlow(): Flow<ControlMode?> {
        return controlRepository.studentControlModeFlow()
    }

    override fun deleteAllStudentControlModes() {
        controlRepository.deleteAllStudentControlModes()
    }

    override fun getStudentControlModes(): Flow<List<ControlMode>?> {
        return controlRepository.getStudentControlModes()
    }

    override fun getStudentModelApps(mode: ControlMode): List<ControlModeApp> {
        return controlRepository.getStudentModelApps(mode)
    }

    override fun getStudentAllModelApps(): Flow<List<ControlModeApp>?> {
        return controlRepository.getStudentAllModelApps()
    }

    override fun queryAllModelApps(): List<ControlModeApp> {
        return controlRepository.queryAllModelApps()
    }

    override fun controlModeDetail(): Flow<LongTimeAndNightForbid?> {
        return controlRepository.controlModeDetail()
    }

    override fun evaluateTipsControlMode(): Flow<Long?> {
        return controlRepository.evaluateTipsControlMode()
    }

    /**
     * This is true when the current control type or the last recorded one is ToB, so a device just
     * switched away from ToB control still counts as under school control.
     */
    override fun isUnderSchoolControl(): Boolean {
        return CommonControlsManager.isToBControlType() || CommonControlsManager.isLastToBControlType()
    }

    /**
     * The manager is reset first, then NONE is selected with ignoreBeforeToLocalIfNone set to
     * true. The Boolean returned by that selection is discarded.
     */
    override fun quitControl() {
        CommonControlsManager.reset()
        selectedStudentControlMode(ControlMode.NONE, true)
    }

    override fun isCurQwMode(): Boolean {
        return CommonControlsManager.isCurQWMode()
    }
}
