/*
 * Gathers static entry points that build each task dialog, apply its defaults and show it at once;
 * @JvmStatic lets Java call them directly on DialogUtils. Task picking comes in two forms: a
 * Context-based dialog over a flat task list with a preselection, and a FragmentManager-based
 * sheet over categories. Time and date pickers are created with their defaults and callbacks
 * before being shown.
 */
package com.xh.module.taskrewardstu.modules.usertask.dialog

import android.content.Context

import androidx.fragment.app.FragmentManager

import com.xh.module.taskrewardstu.modules.taskwards.dialog.TaskTimeEditDialog
import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskBean
import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskCategoryBean

object DialogUtils {

    @JvmStatic
    fun showAddTaskDialog(
        context: Context,
        allTasks: List<UserTaskBean?>?,
        checkTaskBean: UserTaskBean?,
        chooseTaskCallBackListener: OnChooseTaskCallBackListener
    ) {
        ChooseTaskDialog1(context, allTasks, checkTaskBean, chooseTaskCallBackListener).show()
    }

    @JvmStatic
    fun showChooseTaskDialog(
        fm: FragmentManager,
        allTasks: List<UserTaskCategoryBean>?,
        chooseTaskCallBackListener: OnChooseTaskCallBackListener
    ) {
        ChooseTaskDialog.newInstance(allTasks, chooseTaskCallBackListener).show(fm)
    }


    @JvmStatic
    fun showStartTimeDialog(
        context: Context,
        defaultTimeStampFromZero: Long?,
        onStartTimeCallBackListener: OnStartTimeCallBackListener
    ) {
        StartTimeDialog(context, defaultTimeStampFromZero, onStartTimeCallBackListener).show()
    }

    @JvmStatic
    fun showTimeLongDialog(
        context: Context,
        defaultTimeLong: Long?,
        onTimeLongCallBackListener: OnTimeLongCallBackListener
    ) {
        TimeLongDialog(context, defaultTimeLong, onTimeLongCallBackListener).show()
    }

    @JvmStatic
    fun showChooseDateDialog(
        context: Context,
        def: ChooseDateDialog.Result? = null,
        result: (ChooseDateDialog.Result) -> Unit
    ) {
        ChooseDateDialog(context).apply {
            // Defaults to null when the caller passes no starting Result.
            defResult = def
            // The caller's lambda is wrapped so it runs with each Result the dialog passes back.
            callBack = { result(it) }
        }.show()
    }

    @JvmStatic
    fun showTaskTimeEditDialog(
        fm: FragmentManager,
        defResult: TaskTimeEditDialog.Result?,
        result: (TaskTimeEditDialog.Result) -> Unit
    ) {
        // Without a default Result nothing is shown and result is never invoked.
        defResult ?: return
        TaskTimeEditDialog.newInstance(defResult, result).show(fm)
    }
}
