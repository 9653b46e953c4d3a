/*
 * Keeps a map of package name to exam-mode deadline in ControlRepository and turns it into an
 * eye-shield stop flag. The start and stop broadcasts edit the map and call postNextCheck, which
 * only moves nextExecuteTime. The looper task reads that time through calculateNextDelay and runs
 * checkExamControlStatus. That check drops expired entries, sets the flag while any entry is still
 * live, and schedules the next check at the earliest remaining deadline, or one day ahead if none
 * remain. initExamModeStatus must run first to register the receiver and add the task.
 */
package com.zalnerex.launcher.control.scene

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.control.data.ControlRepository
import com.zalnerex.launcher.control.eyeshield.EyeShieldManager
import com.zalnerex.launcher.data.util.plugins.LooperTask
import com.zalnerex.launcher.data.util.plugins.TaskPlugins

import java.util.concurrent.TimeUnit

object ExamModeStatus {
    const val MODE_NAME = "ExamMode"
    /**
     * Milliseconds in a day (86,400,000), the longest wait before an idle recheck.
     */
    private const val ONE_DAY = 1000L * 60 * 60 * 24
    /**
     * Absolute epoch time in milliseconds of the next due check; 0 or any past value gives a delay
     * of zero or less.
     */
    private var nextExecuteTime = 0L

    const val ACTION_START_EXAM_MODE = "com.xh.zhitongyun.action.start_exam_mode"
    const val ACTION_STOP_EXAM_MODE = "com.xh.zhitongyun.action.stop_exam_mode"
    const val PACKAGE_NAME = "packageName"
    const val DURATION = "duration"

    fun initExamModeStatus(context: Context) {
        registerExamModeBroadCast(context)
        postNextCheck()
        TaskPlugins.addLooperTask(mLooperTask)
    }

    fun postNextCheck(delay: Long = 0L) {
        MyLog.d("[Lc]::Control", "考试模式检查事件，delay = $delay")
        nextExecuteTime = System.currentTimeMillis() + delay
    }

    private fun registerExamModeBroadCast(context: Context) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(ACTION_START_EXAM_MODE) // 启动考试模式
        intentFilter.addAction(ACTION_STOP_EXAM_MODE) // 关闭考试模式
        context.registerReceiver(mBroadcastReceiver, intentFilter)
    }

    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            MyLog.d("[Lc]::Control", "收到考试模式广播：$intent")
            if (intent != null && intent.action == ACTION_START_EXAM_MODE) {
                val packageName = intent.getStringExtra(PACKAGE_NAME) ?: return
                // 考试时长最多 12 小时
                val keepTime = Math.min(intent.getLongExtra(DURATION, 0), TimeUnit.HOURS.toMillis(12))
                if (keepTime > 0) {
                    startExamMode(packageName, keepTime)
                    TaskPlugins.addLooperTask(mLooperTask)
                }
            } else if (intent != null && intent.action == ACTION_STOP_EXAM_MODE) { // 收到结束指令
                val packageName = intent.getStringExtra(PACKAGE_NAME) ?: return
                stopExamMode(packageName)
            }
        }
    }
    
    private fun startExamMode(packageName: String, delay: Long) {
        val map = getAllAppsExamMode().toMutableMap()
        // Stores an absolute deadline, replacing any earlier deadline for the same package.
        map.put(packageName, System.currentTimeMillis() + delay)
        saveAllAppsExamMode(map)
        postNextCheck()
    }

    private fun stopExamMode(packageName: String) {
        val map = getAllAppsExamMode().toMutableMap()
        map.remove(packageName)
        saveAllAppsExamMode(map)
        postNextCheck()
    }

    private val mLooperTask: LooperTask = object : LooperTask() {
        override fun run() {
            checkExamControlStatus()
        }

        override fun calculateNextDelay(): Long {
            return nextExecuteTime - System.currentTimeMillis()
        }
    }

    private fun checkExamControlStatus() {
        val allExamMode = getAllAppsExamMode()
        val currentExamMode: MutableMap<String, Long> = mutableMapOf()
        for (entry in allExamMode) {
            // An entry whose deadline equals the current time counts as expired.
            if (entry.value > System.currentTimeMillis()) {
                currentExamMode[entry.key] = entry.value
            }
        }
        val status = currentExamMode.isNotEmpty()

        EyeShieldManager.setEyeShieldStop(MODE_NAME, status)
        MyLog.d("[Lc]::Control", "考试模式状态：$status ， 考试模式列表：$currentExamMode")
        // currentExamMode only ever holds a subset of the stored map, so a size difference means
        // something expired and storage must be rewritten.
        if (allExamMode.size != currentExamMode.size) {
            saveAllAppsExamMode(currentExamMode)
        }

        // Starts one day ahead and lowers to the earliest live deadline. For example, a deadline
        // 30 s away gives a next delay of 30,000 ms.
        var calcLatelyCurrentStatusChangeTime = ONE_DAY + System.currentTimeMillis()
        for (entry in currentExamMode) {
            if (entry.value < calcLatelyCurrentStatusChangeTime) {
                calcLatelyCurrentStatusChangeTime = entry.value
            }
        }
        // The 1-second floor covers a deadline that passed while the check was running, so the
        // next run never comes sooner than 1000 ms.
        val nextTime = (calcLatelyCurrentStatusChangeTime - System.currentTimeMillis()).coerceAtLeast(TimeUnit.SECONDS.toMillis(1))
        postNextCheck(nextTime)
    }

    private fun getAllAppsExamMode(): Map<String, Long> {
        // A null result from the repository is treated as an empty map, so start and stop still
        // work on first use.
        return ControlRepository().getExamMode() ?: hashMapOf()
    }

    private fun saveAllAppsExamMode(map: Map<String, Long>) {
        ControlRepository().saveExamMode(map)
    }
}
