/*
 * Handles quality tasks. It builds task names, opens the basic-literacy and AI classroom apps by
 * deep link or package launch, and creates, edits and deletes daily tasks through QualityModel
 * flows run by the view model's request. Editing goes from checkAndEditTask, through repeatCheck
 * when a newly added day needs it, to editTask. Deletion asks for a range or a confirmation first.
 * Every success path that creates or edits a task shows a toast, posts RefreshDailyTaskListEvent
 * with the task's start time and then calls the caller's block. Server business codes are shown as
 * tip dialogs.
 */
package com.xh.module.taskrewardstu.modules.quality.helper

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.xh.module.taskrewardstu.OnTaskRewardPlatformListener
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.http.request.DailyTaskCreateRequest
import com.xh.module.taskrewardstu.http.request.DailyTaskEditRequest
import com.xh.module.taskrewardstu.http.request.RepeatCheckReq
import com.xh.module.taskrewardstu.http.response.DailyTaskDto
import com.xh.module.taskrewardstu.manager.TaskRewardAppJumpManager
import com.xh.module.taskrewardstu.modules.operate.dialog.ChooseRangDialog
import com.xh.module.taskrewardstu.modules.operate.dialog.ChooseRangeType
import com.xh.module.taskrewardstu.modules.quality.QualityTaskTypeEnum
import com.xh.module.taskrewardstu.modules.quality.bean.QualityCatalogBean
import com.xh.module.taskrewardstu.modules.quality.dialog.QualityTaskAddDialog
import com.xh.module.taskrewardstu.modules.quality.model.QualityModel
import com.xh.module.taskrewardstu.modules.quality.widget.catalog.bean.CatalogWarp
import com.xh.module.taskrewardstu.modules.taskwards.Dialogs
import com.xh.module.taskrewardstu.event.RefreshDailyTaskListEvent
import com.xh.response.libcommon.base.LibBaseViewModel
import com.xh.response.libcommon.base.core.request
import com.xh.response.libcommon.extension.hasAfterDay
import com.xh.response.libcommon.extension.toast
import com.xh.response.libcommon.utils.EventBusUtil
import com.xh.response.libcommon.utils.PackageInfoUtil
import com.xh.xhcore.common.http.strategy.LogUtils

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

import org.joda.time.LocalDate

/**
 * Holds no mutable state; every member works only on the context, view model and fragment manager
 * passed in.
 */
object QualityTaskHelper {

    /**
     * Business code that both createTask and editTask turn into a tip dialog showing the server's
     * message.
     */
    private const val ERROR_CODE_QUALITY_REPEAT = 1001L

    /**
     * Handled only by editTask, with the same tip dialog as the repeat code.
     */
    private const val ERROR_CODE_QUALITY_PROGRESS = 1003L

    /**
     * 生成素养任务名称
     */
    fun genQualityTaskName(
        taskTypeEnum: QualityTaskTypeEnum,
        studyTarget: Int,
        institutionName: String? = null
    ): String {
        // The target and unit name are joined with no separator, so a typeName "A", a target of 20
        // and a unitName "min" give "A-20min".
        var rst = taskTypeEnum.typeName + "-" + studyTarget + taskTypeEnum.unitEnum
            .unitName
        // A null or blank institution adds nothing; otherwise "A-20min" becomes "A-20min-B".
        if (!institutionName.isNullOrBlank()) {
            rst += "-$institutionName"
        }
        return rst
    }

    fun openQualityApp(
        context: Context,
        typeEnum: QualityTaskTypeEnum,
        data: DailyTaskDto,
        isFromPlatform: Boolean,
        listener: OnTaskRewardPlatformListener?
    ) {
        // A null qualityId becomes an empty string, so the launch paths always receive a non-null
        // id.
        val qualityId = data.qualityId.orEmpty()
        val qualityType = typeEnum.value

        // 作业指导课
        if (data.isAcademicGuidanceTask()) {
            launchQualityAppWithGuide(context, qualityId, qualityType, data.startDateTime)
            return
        }

        // The host listener takes over only when both conditions hold; in every other case the
        // package is launched directly.
        if (isFromPlatform && listener != null) {
            listener.launchQualityApp(qualityType, qualityId)
        } else {
            launchQualityApp(context, qualityType, qualityId)
        }
    }

    private fun launchQualityAppWithGuide(
        context: Context,
        qualityId: String,
        qualityType: Int,
        dateTime: Long
    ) {
        // The first lambda starts the deep link, and the second shows the message it is handed.
        TaskRewardAppJumpManager.get().checkAndLaunchApp(
            context,
            "com.xh.basicliteracy",
            "基础素养",
            {
                // createFrom is fixed at 2, and datetime carries the task's start time in
                // milliseconds.
                val schema =
                    "bl://com.xh.basicliteracy/gwt?qualityId=${qualityId}&createFrom=2&datetime=$dateTime"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(schema))
                // Android requires NEW_TASK when startActivity is called from a context that is
                // not an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            },
            { _, msg ->
                try {
                    // If showing the dialog throws, for example because the context cannot host a
                    // dialog, the same message falls back to a toast.
                    Dialogs.showLaunchAppErrorDialog(
                        context,
                        msg
                    )
                } catch (e: Throwable) {
                    msg.toast()
                }
            })
    }

    fun launchQualityApp(context: Context, qualityType: Int, qualityId: String) {
        // The type and id travel as launch extras; the trailing lambda shows the not-installed
        // tip.
        val bundle = Bundle()
        bundle.putInt("qualityType", qualityType)
        bundle.putString("qualityId", qualityId)
        PackageInfoUtil.launchIntentForPackage(
            context,
            "com.xh.basicliteracy",
            bundle
        ) {
            Dialogs.showLaunchAppErrorDialog(
                context,
                getLaunchAppUninstalledTipsText("基础素养")
            )
        }
    }

    fun openAiClassroom(
        context: Context,
        classroomId: String,
        listener: OnTaskRewardPlatformListener?
    ) {
        // Unlike openQualityApp, only the presence of a listener decides the route here.
        if (listener != null) {
            listener.launchAiClassroomAPP(classroomId)
        } else {
            launchAiClassroomApp(context, classroomId)
        }
    }

    fun launchAiClassroomApp(context: Context, classroomId: String) {
        // The course deep link is tried first; the package launch with a classroomId extra runs
        // only if that throws.
        launchAiClassroomApp(context, classroomId) {
            val bundle = Bundle()
            bundle.putString("classroomId", classroomId)
            PackageInfoUtil.launchIntentForPackage(
                context,
                "com.fen.afmstu",
                bundle
            ) {
                Dialogs.showLaunchAppErrorDialog(
                    context,
                    getLaunchAppUninstalledTipsText("AI课堂")
                )
            }
        }
    }

    private fun launchAiClassroomApp(context: Context, classroomId: String, errorBlock: () -> Unit) {
        // If no app handles the URI, startActivity throws ActivityNotFoundException; any Throwable
        // is logged and routed to errorBlock. No NEW_TASK flag is set on this intent.
        try {
            val uri = Uri.parse("course://com.fen.afmstu/open?classroomId=$classroomId")
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Throwable) {
            LogUtils.e(e)
            errorBlock()
        }
    }

    /**
     * Shared by both package-launch fallbacks, with the app name inserted into the tip.
     */
    fun getLaunchAppUninstalledTipsText(appName: String) =
        "呦？还没有『${appName}』呢，快让爸爸妈妈装一个吧~"


    // 是否可添加和设置
    fun showTaskAdd(
        viewModel: LibBaseViewModel,
        fm: FragmentManager,
        context: Context,
        date: LocalDate,
    ) {
        // The add dialog opens only after the asynchronous check succeeds, so it can appear some
        // time after this call returns.
        checkCanArrangement(viewModel, context) {
            QualityTaskAddDialog.newInstance(date).show(fm)
        }
    }

    // 是否可添加和编辑
    private fun checkCanArrangement(
        viewModel: LibBaseViewModel,
        context: Context,
        success: () -> Unit,
    ) {
        // The user code is mapped to a boolean by checkNext. Any error in the flow emits true, so
        // a failed lookup allows arranging instead of blocking it; the tip dialog appears only
        // when checkNext returns false.
        viewModel.request(
            QualityModel.getUserCode().map { it.checkNext() }
                .catch { emit(true) },
            block = {
                success {
                    if (it) success() else Dialogs.showTipDialog(
                        context,
                        "仅家庭版有此服务",
                        "我知道了"
                    )
                }
            }
        )
    }

    fun catalogWarpToCatalogBean(
        bookId: String?,
        catalogs: List<CatalogWarp>?,
    ): List<QualityCatalogBean> {
        // A null catalog list yields an empty list. Entries keep their order, and all of them
        // share the same bookId.
        return mutableListOf<QualityCatalogBean>().apply {
            catalogs?.forEach {
                add(QualityCatalogBean(it.catalogId, it.catalog.catalogName, bookId))
            }
        }
    }

    /**
     * 创建素养任务
     */
    fun createTask(
        context: Context,
        viewModel: BaseViewModel,
        req: DailyTaskCreateRequest,
        successBlock: () -> Unit
    ) {
        // Read before the request so the refresh event carries this request's start day.
        val startDateTime = req.startDateTime
        viewModel.request(
            QualityModel.createReward(req),
            block = {
                success {
                    "素养任务布置成功".toast()
                    EventBusUtil.send(RefreshDailyTaskListEvent(startDateTime))
                    successBlock()
                }
                onBusinessCode(ERROR_CODE_QUALITY_REPEAT) { bean, _ ->
                    showQualityTaskRepeatDialog(context, bean.msg ?: "")
                }
            })
    }

    /**
     * 重复性校验
     */
    private fun repeatCheck(
        viewModel: BaseViewModel,
        taskBean: DailyTaskEditRequest,
        startDayTime: Long,
        successBlock: () -> Unit
    ) {
        // operateType is fixed at 2 for checks made from the edit path.
        val repeatCheckReq = RepeatCheckReq(
            qualityType = taskBean.qualityType,
            startDayTime = startDayTime,
            operateType = 2,
            taskName = taskBean.name
        )
        // Only the success callback continues; on any failure successBlock is never called, so the
        // edit does not proceed.
        viewModel.request(
            QualityModel.repeatCheck(repeatCheckReq),
            block = {
                success {
                    successBlock()
                }
            })
    }

    /**
     * 检查编辑任务
     */
    fun checkAndEditTask(
        context: Context,
        fm: FragmentManager,
        viewModel: BaseViewModel,
        taskBean: DailyTaskEditRequest,
        isSingleChangeDate: Boolean = false,
        oldActualDayList: List<Long>,
        successBlock: () -> Unit
    ) {
        // Start of today in the default time zone, in milliseconds, so a day stored as today's
        // midnight counts as current, not history.
        val now = LocalDate.now().toDate().time
        val actualDayList = taskBean.actualDayList ?: mutableListOf()
        // With days [yesterday, today] and now at today's midnight, only [today] is left, so the
        // single-day branch runs.
        val withoutHistoryDate = getWithoutHistoryDate(actualDayList, now)
        // Exactly one current-or-future day means a Single edit; the repeat check runs only when
        // that day was not among the task's original days.
        if (withoutHistoryDate.size == 1) {
            val time = withoutHistoryDate.first()
            if (oldActualDayList.contains(time)) { // 初始包含
                taskBean.editType = ChooseRangeType.Single.name
                editTask(context, viewModel, taskBean, successBlock)
            } else { // 初始不包含
                repeatCheck(viewModel, taskBean, time, successBlock = {
                    taskBean.editType = ChooseRangeType.Single.name
                    editTask(context, viewModel, taskBean,  successBlock)
                })
            }
        } else {
            // An empty filtered list also reaches this branch.
            if (isSingleChangeDate) {
                // Single when the list has zero or one day, otherwise AllInGroup; no range dialog
                // is shown.
                taskBean.editType = if (actualDayList.size <= 1) {
                    ChooseRangeType.Single.name
                } else {
                    ChooseRangeType.AllInGroup.name
                }
                editTask(context, viewModel, taskBean, successBlock)
            }else{
                // When hasAfterDay holds, the range dialog decides, and the chosen value's name
                // becomes editType before editing.
                if (taskBean.startDateTime.hasAfterDay(taskBean.actualDayList)) {
                    ChooseRangDialog.newInstance("此任务为周期任务，请选择修改范围"){
                        taskBean.editType = it.name
                        editTask(context, viewModel, taskBean, successBlock)
                    }.show(fm)
                } else {
                    // Same rule as the single-date branch: one or zero days gives Single, more
                    // gives AllInGroup.
                    taskBean.editType = if (actualDayList.size <= 1) {
                        ChooseRangeType.Single.name
                    } else {
                        ChooseRangeType.AllInGroup.name
                    }
                    editTask(context, viewModel, taskBean, successBlock)
                }
            }
        }
    }

    /**
     * 编辑任务
     */
    private fun editTask(
        context: Context,
        viewModel: BaseViewModel,
        taskBean: DailyTaskEditRequest,
        successBlock: () -> Unit
    ) {
        // Read before the request so the refresh event names the edited task's start day.
        val startDateTime = taskBean.startDateTime
        viewModel.request(
            QualityModel.onBatchEditTask(taskBean),
            block = {
                success {
                    "素养任务布置成功".toast()
                    EventBusUtil.send(RefreshDailyTaskListEvent(startDateTime))
                    successBlock()
                }
                onBusinessCode(ERROR_CODE_QUALITY_REPEAT) { bean, _ ->
                    showQualityTaskRepeatDialog(context, bean.msg ?: "")
                }
                onBusinessCode(ERROR_CODE_QUALITY_PROGRESS) { bean, _ ->
                    showQualityTaskRepeatDialog(context, bean.msg ?: "")
                }
            })
    }

    /**
     * Only the button text is fixed; the message comes from the server, or is empty when the
     * server sends none.
     */
    private fun showQualityTaskRepeatDialog(
        context: Context,
        tipContent: String,
    ) {
        Dialogs.showTipDialog(context, tipContent, "我知道了")
    }


    /**
     * startDateTime defaults to the task's own start but can be overridden. The same value drives
     * the hasAfterDay check and the delete request.
     */
    fun deleteTask(
        context: Context,
        fm: FragmentManager,
        baseViewModel: BaseViewModel,
        task: DailyTaskDto,
        startDateTime: Long = task.startDateTime,
        success: () -> Unit
    ) {
        // Periodic case: the range picked in the dialog goes straight to onBatchDeleteTask.
        // Otherwise the user confirms a prompt and only the Single range is deleted.
        if (startDateTime.hasAfterDay(task.actualDayList)) {
            ChooseRangDialog.newInstance("此任务为周期任务，请选择删除范围") {
                baseViewModel.request(
                    QualityModel.onBatchDeleteTask(
                    startDateTime,
                    task.id,
                    it,
                ) , block = {
                    success {
                        success()
                    }
                })
            }.show(fm)
        } else {
            // A null task name is shown as an empty string in the prompt.
            Dialogs.showDeletePrompt(context, task.name ?: "",
                object : Dialogs.DialogCallback() {
                    override fun onConfirm(any: Any?) {
                        baseViewModel.request(
                            QualityModel.onBatchDeleteTask(
                                startDateTime,
                                task.id,
                                ChooseRangeType.Single,
                            ),block = {
                                success {
                                    success()
                                }
                            })
                    }
                })
        }
    }

    /**
     * The comparison is inclusive, so today's midnight stays. It returns a new list and leaves the
     * input unchanged.
     */
    private fun getWithoutHistoryDate(
        dateList: List<Long>,
        now: Long
    ): MutableList<Long> = dateList.filter { it >= now }.toMutableList()
}
