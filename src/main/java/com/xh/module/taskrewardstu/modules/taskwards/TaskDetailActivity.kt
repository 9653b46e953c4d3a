package com.xh.module.taskrewardstu.modules.taskwards

import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseActivity
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.modules.RouterManager
import com.xh.module.taskrewardstu.modules.taskwards.bean.TaskDetailResponse
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.extension.show

/**
 * A finished task's detail (route /taskRewardStu/task/detail, object "taskDetailResponse"): its
 * name, the stars it earned, the student's self-rating, when it was done, the parent's message
 * and the check-in pictures (a tap opens the preview).
 */
class TaskDetailActivity : BaseActivity<BaseViewModel>() {

    override fun getLayoutResId() = R.layout.taskrewardstu_act_task_detail

    override fun initView() {
        super.initView()
        findViewById<View>(R.id.back)?.shakeClickNoMsg { finish() }
        val detail = intent?.getStringExtra("taskDetailResponse")
            ?.let { runCatching { Gson().fromJson(it, TaskDetailResponse::class.java) }.getOrNull() }
            ?: TaskDetailResponse()
        findViewById<TextView>(R.id.tv_name).text = detail.name.orEmpty()
        findViewById<TextView>(R.id.tv_star).text = "获得星星 x${detail.actualRewardStar ?: 0}"
        findViewById<TextView>(R.id.tv_evaluation).text = when (detail.evaluationSelf) {
            null, 0 -> "未自评"
            else -> "自评 ${detail.evaluationSelf}"
        }
        findViewById<TextView>(R.id.tv_finish_time).text =
            detail.studentFinishTaskTime?.let { "完成时间 " + org.joda.time.DateTime(it).toString("MM-dd HH:mm") }.orEmpty()
        findViewById<TextView>(R.id.tv_message).apply {
            text = detail.parentsMessage.orEmpty()
            show(!detail.parentsMessage.isNullOrEmpty())
        }
        val pictures = detail.pictureUrlList.orEmpty()
        findViewById<TextView>(R.id.tv_pictures).apply {
            text = "打卡图片 ${pictures.size} 张"
            show(pictures.isNotEmpty())
            shakeClickNoMsg { RouterManager.openImagePreview(pictures) }
        }
    }
}
