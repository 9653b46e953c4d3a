/*
 * Refreshes the student control modes and schedules one reusable task to refresh them again at a
 * given time. refreshControls always launches a refresh first. It then either cancels the pending
 * task when the time is null, or stores the time in the shared RefreshControlRunnable and posts
 * it. When that task runs in a logged-in session, it repeats the refresh and then restarts the
 * control mode and eye-shield info.
 */
package com.zalnerex.launcher.control

import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.plugins.TaskPlugins
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.service.date.DateUtil

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

object ControlsRefreshManager {

    /**
     * 定时刷新管控数据及模式列表
     */
    fun refreshControls(refreshMills: Long?) {
        ThreadPlugins.myScope.launch {
            ModelFactory.getControlModel().reqStudentControlModes().collect()
            ModelFactory.getControlModel().getStudentControlModes().collect()
        }
        // A null time only cancels the pending task; the immediate refresh above has already been
        // launched.
        if (refreshMills == null) {
            MyLog.d("[Lc]::Control", "移除刷新管控数据任务!")
            TaskPlugins.removeTask(refreshControlRunnable)
            return
        }
        MyLog.d("[Lc]::Control", "添加刷新管控数据任务 >>> ${getTimeStr(refreshMills)}")
        refreshControlRunnable.refreshMills = refreshMills
        // 在指定时间之后 2 秒执行
        TaskPlugins.postTask(refreshControlRunnable, refreshMills - System.currentTimeMillis() + 2000)
    }

    /**
     * Single lazily created instance, so removeTask and postTask always act on the same runnable
     * and each post overwrites its refreshMills.
     */
    private val refreshControlRunnable: RefreshControlRunnable by lazy {
        RefreshControlRunnable()
    }

    fun getTimeStr(mills: Long): String = DateUtil.timeMillisToString(mills, "yyyy-MM-dd HH:mm:ss")

    class RefreshControlRunnable : Runnable {
        var refreshMills = System.currentTimeMillis()
        override fun run() {
            if (!SessionData.isLogin()) return

            MyLog.d("[Lc]::Control", "到达指定时间：${getTimeStr(refreshMills)}，刷新管控数据和模式列表数据！")
            val controlModel = ModelFactory.getControlModel()
            ThreadPlugins.myScope.launch {
                controlModel.reqStudentControlModes().collect()
                controlModel.getStudentControlModes().collect()
            }
            // launch returns at once, so these two calls do not wait for the flows above to finish
            // collecting.
            controlModel.startControlMode()
            controlModel.updateUserEyeShieldInfo()
        }
    }
}
