/*
 * Processes each fetched pair of student control modes and mode apps, syncing repository state,
 * the provider and local storage before forwarding the pair downstream. The steps run in order:
 * publish the evaluate deadline, trim trusteeship modes, reconcile the stored selection, merge
 * apps, then merge modes. Stored rows are marked with markDelete and overwritten by incoming ones
 * that share a key.
 */
package com.zalnerex.launcher.control.data

import com.zalnerex.launcher.common.util.CameraUtils
import com.zalnerex.launcher.common.util.GalleryUtils
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.ProviderUtil
import com.zalnerex.launcher.db.room.entities.ControlMode
import com.zalnerex.launcher.db.room.entities.ControlModeApp
import com.zalnerex.provider.core.dto.CPVDControlApp
import kotlinx.coroutines.flow.FlowCollector

class ReqStudentControlModesCollector(
    private val downstream: FlowCollector<Pair<ArrayList<ControlMode>, ArrayList<ControlModeApp>>>,
    private val repository: ControlRepository
) : FlowCollector<Pair<ArrayList<ControlMode>, ArrayList<ControlModeApp>>> {

    override suspend fun emit(value: Pair<ArrayList<ControlMode>, ArrayList<ControlModeApp>>) {
        var controlModes: List<ControlMode> = value.first
        val controlModeApps = value.second
        val availableModes = controlModes.filter { it.enabled }
        val evaluateModes = availableModes.filter { it.isEvaluateMode() }
        // The evaluate mode that ends soonest wins; with no enabled evaluate mode, -1 is emitted
        // instead.
        val evaluateMode = evaluateModes.minByOrNull { it.evaluateUntil }
        if (evaluateMode == null) {
            ControlRepository.evaluateTipsUntil.emit(-1)
        } else if (evaluateMode.evaluateUntil - System.currentTimeMillis() > 0) {
            ControlRepository.evaluateTipsUntil.emit(evaluateMode.evaluateUntil)
        }
        val trusteeshipControlModes = availableModes.filter { it.isTrusteeship() }
        // With enabled trusteeship ids 4 and 7, only 7 survives the filter below and disabled
        // trusteeship modes are dropped too; when none is enabled, all trusteeship modes are kept.
        val mTrusteeshipControlMode = trusteeshipControlModes.maxByOrNull { it.modeId }
        if (mTrusteeshipControlMode != null) {
            // Keep only the newest enabled trusteeship mode, preserving the original order
            controlModes = controlModes.filter { !it.isTrusteeship() || it == mTrusteeshipControlMode }
        }
        // Cleared on every emission so it only holds a mode removed during this sync.
        ControlRepository.deleteControlMode = null
        val selectedControlMode = repository.getStudentSelectedControlMode()
        if (selectedControlMode != null) {
            val controlMode = controlModes.firstOrNull { it.modeId == selectedControlMode.modeId }
            // Checks run in order: missing from the list, out of time, then disabled; a disabled
            // mode is still flagged selected.
            if (controlMode == null) {
                ControlRepository.deleteControlMode = selectedControlMode
                repository.selectedStudentControlMode(ControlMode.NONE_MODE_DELETE)
            } else if (!controlMode.hasTime()) {
                repository.selectedStudentControlMode(ControlMode.NONE_MODE_TIMEOUT)
            } else {
                controlMode.selected = true
                if (!controlMode.enabled) {
                    repository.selectedStudentControlMode(ControlMode.NONE_MODE_DISABLE)
                } else {
                    val curStudentSelectedMode = repository.getStudentSelectedControlMode(false)
                    // Skips the write when the stored selection already matches by modeId.
                    if (curStudentSelectedMode != null && controlMode.modeId == curStudentSelectedMode.modeId) {
                        MyLog.w("[Lc]::Control_mode", "无需同步本地数据库中和内存中的选中模式！")
                    } else {
                        repository.selectedStudentControlMode(controlMode)
                    }
                }
            }
        }
        val oldControlModeApps = repository.localDataSource.queryAllModelApps().map {
            it.markDelete()
        }
        // Stored apps missing from the update keep their markDelete state.
        val combineControlModeApps = oldControlModeApps.associateBy { it.id }.toMutableMap().apply {
            controlModeApps.forEach {
                put(it.id, it)
            }
        }.values.toList()
        repository.localDataSource.updateStudentModelApps(combineControlModeApps)
        ControlRepository.controlAppList.clear()
        // Uses the selection read before reconciliation, so apps follow the previously selected
        // modeId.
        val curControlModeApps = combineControlModeApps.filter {
            it.modeId == selectedControlMode?.modeId
        }
        curControlModeApps.filter {
            it.packageName == CameraUtils.xhCamera || it.packageName == GalleryUtils.xhGallery
        }.forEach { cameraOrGalleryApp ->
            ControlRepository.controlAppList.add(
                CPVDControlApp().also {
                    it.packageName = cameraOrGalleryApp.packageName
                    it.show = cameraOrGalleryApp.show
                }
            )
        }
        // controlAppList was cleared above, so the provider receives only this emission's camera
        // and gallery entries, possibly none.
        ProviderUtil.updateControlApp(ControlRepository.controlAppList)
        // Read before updateStudentModels overwrites the stored modes.
        val oldTrusteeshipControlMode = repository.localDataSource.getStuTrusteeshipControlMode()
        val oldModes = repository.localDataSource.queryStudentAllModes().map {
            it.markDelete()
        }
        val combineControlModes = oldModes.associateBy { it.modeId }.toMutableMap().apply {
            controlModes.forEach {
                put(it.modeId, it)
            }
        }.values.toList()
        MyLog.i("[Lc]::Control", "同步学生管控模式数据，本地模式管控数据更新")
        repository.localDataSource.updateStudentModels(combineControlModes)
        if (oldTrusteeshipControlMode != null) {
            // After the trimming above at most one enabled trusteeship mode remains, and only one
            // with a different modeId causes the old row to be deleted.
            val newTrusteeshipControlMode = controlModes.firstOrNull { it.enabled && it.isTrusteeship() }
            if (newTrusteeshipControlMode != null && oldTrusteeshipControlMode.modeId != newTrusteeshipControlMode.modeId) {
                repository.localDataSource.deleteStuControlModeByModeId(oldTrusteeshipControlMode.modeId)
            }
        }
        // The original pair is forwarded, not the trimmed mode list.
        downstream.emit(value)
    }
}
