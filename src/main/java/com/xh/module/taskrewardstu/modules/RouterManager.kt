/*
 * Opens the module's screens, each function starting one screen in one of three ways: by ARouter
 * path with named extras, by an explicit Intent to an activity, or by handing off to
 * TaskRewardFlutterManager for Flutter pages. The object keeps no state, so its calls can be made
 * in any order. Only openTaskDetail is asynchronous: it fetches the detail through a view model
 * and navigates afterwards. The Intent-based functions fall back to plain startActivity when there
 * is no request code or the Context is not an Activity, so a result can come back only in the
 * Activity case.
 */
package com.xh.module.taskrewardstu.modules

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.xh.module.taskrewardstu.flutter.TaskRewardFlutterManager
import com.xh.module.taskrewardstu.http.response.DailyTaskDto
import com.xh.module.taskrewardstu.modules.main.TaskRewardModel
import com.xh.module.taskrewardstu.modules.operate.EditTaskRewardAct
import com.xh.module.taskrewardstu.modules.operate.OperateTaskRewardActivity
import com.xh.module.taskrewardstu.modules.plan.ui.MyStudyPlanAct
import com.xh.module.taskrewardstu.modules.taskwards.bean.TaskDetailResponse
import com.xh.module.taskrewardstu.modules.test.TestPlanAct
import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskBean
import com.xh.module.taskrewardstu.modules.usertask.ui.StandardTaskLibActivity
import com.xh.module.taskrewardstu.modules.usertask.ui.UserTaskActivity
import com.xh.response.libcommon.base.LibBaseViewModel
import com.xh.response.libcommon.base.core.request

/**
 * 路由管理类 封装ARouter、Intent及Flutter页面跳转
 */
object RouterManager {

    /**
     * 打开极优惠中台
     */
    fun openTreasure(path: String) {
        // The page address goes under the key "pageUrl", which the target route must read with
        // that same key.
        ARouter.getInstance().build("/taskRewardStu/app/treasure")
            .withString("pageUrl", path)
            .navigation()
    }

    /**
     * 打开每日推荐详情页面
     */
    fun openDailyRecommendDetail(path: String) {
        ARouter.getInstance().build("/taskRewardStu/app/dailyRecommend")
            .withString("pageUrl", path)
            .navigation()
    }

    /**
     * 打开每日推荐详情页面[埋链接]
     */
    fun openDailyRecommendLinkDetail(path: String, id: String?) {
        // A null id is still put as the "linkId" extra, so the receiver must cope with it being
        // absent.
        ARouter.getInstance().build("/taskRewardStu/app/dailyRecommendLink")
            .withString("pageUrl", path)
            .withString("linkId", id)
            .navigation()
    }

    /**
     * 打开标准任务库
     */
    fun openStandardTaskLibActivity(act: Activity, requestCode: Int? = null) {
        val intent = Intent(act, StandardTaskLibActivity::class.java)
        // A non-null requestCode means act later receives the outcome in onActivityResult with
        // that code; with null, no result is delivered.
        if (requestCode != null) {
            act.startActivityForResult(intent, requestCode)
        } else {
            act.startActivity(intent)
        }
    }

    /**
     * 打开操作任务reward
     */
    fun openOperateTaskRewardActivity(
        context: Context,
        dailyDate: Long,
        dailyTask: DailyTaskDto? = null,
        taskBean: UserTaskBean? = null,
        requestCode: Int? = null
    ) {
        val intent = Intent(context, OperateTaskRewardActivity::class.java)
        // These three extra keys are shared with openEditTaskRewardAct. dailyTask and taskBean
        // default to null, so the receiving screen must handle either being missing.
        intent.putExtra("PARAMS_DATE", dailyDate)
        intent.putExtra("PARAMS_BEAN", dailyTask)
        intent.putExtra("PARAMS_USER_TASK_BEAN", taskBean)
        if (requestCode != null) {
            // startActivityForResult exists only on Activity. From any other Context, such as an
            // application context, the request code is dropped and no result returns.
            if (context is Activity) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * 打开编辑任务reward
     */
    fun openEditTaskRewardAct(
        context: Context,
        dailyDate: Long,
        dailyTask: DailyTaskDto? = null,
        taskBean: UserTaskBean? = null,
        requestCode: Int? = null
    ) {
        // The extras are identical to those in openOperateTaskRewardActivity; only the target
        // activity differs.
        val intent = Intent(context, EditTaskRewardAct::class.java)
        intent.putExtra("PARAMS_DATE", dailyDate)
        intent.putExtra("PARAMS_BEAN", dailyTask)
        intent.putExtra("PARAMS_USER_TASK_BEAN", taskBean)
        if (requestCode != null) {
            if (context is Activity) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * 打开自定义任务列表
     */
    fun openUserTaskActivity(context: Context, requestCode: Int? = null) {
        val intent = Intent(context, UserTaskActivity::class.java)
        if (requestCode != null) {
            // This uses the same fallback as the functions above, so a non-Activity Context
            // silently loses the request code.
            if (context is Activity) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * 打开学习计划页面
     */
    fun openMyStudyPlan(context: Context) {
        // It is started without a request code, so the caller gets no result back.
        context.startActivity(Intent(context, MyStudyPlanAct::class.java))
    }

    /**
     * 打开H5学习计划页面
     */
    fun openStudyPlanWeb(path: String) {
        ARouter.getInstance().build("/taskRewardStu/app/web/studyPlan")
            .withString("pageUrl", path)
            .navigation()
    }

    /**
     * 打开学习计划详情(flutter页面)
     */
    fun openPlanDetail(context: Context, planType: Int?, planId: String?, childPlanId: String?) {
        // planType, planId and childPlanId are passed through unchecked, nulls included, and the
        // Flutter manager decides how to handle them.
        TaskRewardFlutterManager.get().openPlanDetail(context, planType, planId, childPlanId)
    }

    /**
     * 打开学业指导详情(flutter页面)
     */
    fun openAcademicGuidanceDetail(context: Context) {
        TaskRewardFlutterManager.get().openAcademicGuidanceDetail(context)
    }

    /**
     * 打开每日推荐(flutter页面)
     */
    fun openDailyCommend(context: Context) {
        TaskRewardFlutterManager.get().openDailyCommend(context)
    }

    fun openTestShare(context: Context) {
        context.startActivity(Intent(context, TestPlanAct::class.java))
    }

    /**
     * 打开质量系统编辑任务
     */
    fun openQualityTaskEdit(qualityTaskBean: DailyTaskDto, startDateTime: Long) {
        // The bean is attached with withSerializable, so DailyTaskDto must be Serializable.
        // startDateTime travels as a long under its own key.
        ARouter.getInstance().build("/taskRewardStu/quality/edit/task")
            .withLong("startDateTime", startDateTime)
            .withSerializable("qualityTaskBean", qualityTaskBean)
            .navigation()
    }

    /** 打开图片查看的界面 */
    fun openImagePreview(imageList: List<String>, curIndex: Int = 0) {
        // withObject relies on ARouter's registered serialization service to carry the list.
        // curIndex defaults to 0, so without it the preview opens on the first image.
        ARouter.getInstance().build("/taskRewardStu/image/imagePreview")
            .withObject("imageList", imageList)
            .withInt("imageCurIndex", curIndex)
            .navigation()
    }

    /** 打开任务详情页面 */
    fun openTaskDetail(mViewModel: LibBaseViewModel, startDateTime: Long?, studentTaskId: String?) {
        // If either value is null, the function returns without sending a request or navigating.
        if (startDateTime == null) return
        if (studentTaskId == null) return
        // Navigation happens only inside the success callback, so a failed fetch never opens the
        // detail page.
        mViewModel.request(TaskRewardModel().getTaskDetail(startDateTime, studentTaskId)) {
            // The fetched response goes through withObject, which depends on ARouter's
            // serialization service, rather than being put as a plain Intent extra.
            success { response: TaskDetailResponse ->
                // 跳转任务详情页面
                ARouter.getInstance().build("/taskRewardStu/task/detail")
                    .withObject("taskDetailResponse", response)
                    .navigation()
            }
        }
    }
}
