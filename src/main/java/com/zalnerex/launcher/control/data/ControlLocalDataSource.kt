package com.zalnerex.launcher.control.data

import com.xh.xhcore.common.config.XmConfig
import com.xh.xhcore.common.util.XmJsonUtil
import com.zalnerex.launcher.common.data.entity.LongTimeAndNightForbid
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.db.BaseLocalDataSource
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.db.room.entities.ControlMode
import com.zalnerex.launcher.db.room.entities.ControlModeApp
import com.zalnerex.service.control.ControlService

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class ControlLocalDataSource : BaseLocalDataSource(), ControlDataSource.Local {


    /**
     * Example: schoolId 3 and userId 42 give "control_key_3_42". The v2 keys use the separate
     * "control_key_v2_" prefix, so the two never collide.
     */
    private fun getConfigKey(schoolId: Long, userId: Long): String {
        return "control_key_${schoolId}_$userId"
    }

    override fun saveControlData(schoolId: Long, userId: Long, controlData: String?) {
        val configKey = getConfigKey(schoolId, userId)
        // The value is stored before syncing, so ControlService.syncControlData runs after the new
        // value is in the config.
        XmConfig.getControlConfig().setProperty(configKey, controlData)
        ControlService.syncControlData(schoolId, userId)
    }

    /**
     * This never returns null. When nothing is stored or the stored string yields no object, it
     * returns defaults for night forbid and long time.
     */
    override fun getControlData(schoolId: Long, userId: Long): LongTimeAndNightForbid? {
        val tempData = XmJsonUtil.parseJson(loadControlData(schoolId, userId), LongTimeAndNightForbid::class.java)
        MyLog.i(
            "[Lc]::Control",
            "从本地文件中获取长期管控和夜禁控数据 : $tempData"
        )
        val controlData = if (tempData == null) {
            MyLog.i(
                "[Lc]::Control",
                "本地缓存长期管控和夜禁控数据为空,使用默认管控"
            )
            // 使用默认的长期管控和夜禁控
            LongTimeAndNightForbid()
                .apply {
                    setCurfew(LongTimeAndNightForbid.NightForbid.getDefaultNightForbid())
                    setPeriods(LongTimeAndNightForbid.LongTime.getDefaultLongTime())
                }
        } else {
            tempData
        }

        return controlData
    }


    /**
     * Any Throwable while reading the config gives null, which getControlData treats as no data.
     */
    override fun loadControlData(schoolId: Long, userId: Long): String? {
        MyLog.w("[Lc]::Control", "loadControlData")
        return try {
            val configKey = getConfigKey(schoolId, userId)
            val property = XmConfig.getControlConfig().getProperty(configKey)
            MyLog.w(
                "[Lc]::Control",
                "loadControlData result=${property},key=${configKey}"
            )
            property
        } catch (e: Throwable) {
            MyLog.w("[Lc]::Control", "loadControlData null")
            null
        }
    }

    override fun updateStudentModels(list: List<ControlMode>) {
        this.controlModeDao().updateControlModes(list)
    }

    override fun getStudentControlModes(): Flow<List<ControlMode>?> {
        // flowOn moves the DAO flow's upstream work onto the IO dispatcher, whatever the
        // collector's context. getStudentAllModelApps applies no flowOn.
        return controlModeDao().getAllModes().flowOn(ThreadPlugins.ioDispatcher)
    }

    override fun queryStudentAllModes(): List<ControlMode> {
        return controlModeDao().queryAllModes()
    }

    override fun getStudentSelectedControlMode(): ControlMode? {
        return this.controlModeDao().getSelectedMode()
    }

    override fun getControlModeById(modeId: Long): ControlMode? {
        return this.controlModeDao().getControlModeById(modeId)
    }


    override fun getStuTrusteeshipControlMode(): ControlMode? {
        return this.controlModeDao().getTrusteeshipMode()
    }

    override fun deleteStuControlModeByModeId(modeId: Long) {
        controlModeDao().deleteByModeId(modeId)
    }

    override fun deleteAllStudentControlModes() {
        this.controlModeDao().deleteAll()
    }

    override fun updateStudentModelApps(list: List<ControlModeApp>) {
        this.controlModeDao().updateModeApps(list.toMutableList())
    }

    override fun getStudentModelApps(mode: ControlMode): List<ControlModeApp> {
        return this.controlModeDao().getModeApps(mode.modeId)
    }

    override fun queryAllModelApps(): List<ControlModeApp> {
        return controlModeDao().queryModeApps()
    }

    override fun getStudentAllModelApps(): Flow<List<ControlModeApp>?> {
        return controlModeDao().getAllModeApps()
    }

    override fun saveForbiddenDetailV2(userId: Long, modeId: Long, controlData: String?) {
        // Write failures are swallowed, so a failed save leaves no trace for the caller.
        try {
            val configKey = "control_key_v2_${userId}_$modeId"
            XmConfig.getControlConfig().setProperty(configKey, controlData)

        } catch (_: Throwable) {
        }
    }

    override fun getForbiddenDetailV2(userId: Long, modeId: Long): String? {
        // Read failures return null, the same as an absent key.
        return try {
            val configKey = "control_key_v2_${userId}_$modeId"
            XmConfig.getControlConfig().getProperty(configKey)

        } catch (_: Throwable) {
            null
        }
    }


}
