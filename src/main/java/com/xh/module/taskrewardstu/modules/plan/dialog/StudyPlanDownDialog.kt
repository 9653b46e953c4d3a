/*
 * Shows a study-plan summary dialog built from a PlanDownResponse, with the plan name, study
 * duration, exceed text and finish-day count, plus close and show-off buttons. onCreate sets the
 * layout, then applies overlay window settings, then fills the text views, then attaches the click
 * handlers. changeData swaps the response and refills the same views, so an open dialog updates
 * without being rebuilt.
 */
package com.xh.module.taskrewardstu.modules.plan.dialog

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.modules.RouterManager
import com.xh.module.taskrewardstu.modules.plan.helper.StudyPlanDownHelper
import com.xh.module.taskrewardstu.modules.plan.util.ScreenUtils
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.extension.toast
import com.xh.xhcore.common.http.strategy.LogUtils

class StudyPlanDownDialog : Dialog {
    companion object {
        /**
         * Study durations and finish-day counts above this cap display as "999+" instead of the
         * number.
         */
        private const val SHOW_MAX = 999

        fun newInstance(context: Context, data: StudyPlanDownHelper.PlanDownResponse): StudyPlanDownDialog {
            return StudyPlanDownDialog(context, data)
        }
    }

    private val realContext: Context

    private var data: StudyPlanDownHelper.PlanDownResponse

    /**
     * The context is kept in its own field so that initParams can check whether the dialog was
     * built from an Application.
     */
    constructor(realContext: Context, data: StudyPlanDownHelper.PlanDownResponse) : super(realContext, R.style.TaskRewardStu_TransparentDialog) {
        this.realContext = realContext
        this.data = data
    }

    fun changeData(newData: StudyPlanDownHelper.PlanDownResponse) {
        data = newData
        updateView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.taskrewardstu_dialog_study_plan_down)
        initParams()
        initView()
        initListener()
    }

    /**
     * 以 Application 创建时作为系统悬浮窗显示
     */
    private fun initParams() {
        // Only an Application context takes the overlay branch; any other context keeps the
        // default dialog window.
        when (realContext) {
            is Application -> {
                // If the dialog has no window, the overlay setup is skipped entirely.
                val window = this.window ?: return
                window.decorView.systemUiVisibility = ScreenUtils.addLayoutFullScreen(window, true)
                // API 26 and above require TYPE_APPLICATION_OVERLAY, while older versions use
                // TYPE_SYSTEM_ALERT.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
                }
                window.setGravity(Gravity.CENTER)
            }
        }
    }

    fun initView() {
        updateView()
    }

    fun initListener() {
        findViewById<View>(R.id.iv_close)?.shakeClickNoMsg {
            dismiss()
        }
        findViewById<View>(R.id.tv_show_off)?.shakeClickNoMsg {
            // The URL is read from the current data at click time, so after changeData the newest
            // response is used.
            val url = data.getPreviewShareUrl()
            // A null or blank URL shows a toast and leaves the dialog open, without routing.
            if (url.isNullOrBlank()) {
                "炫耀地址为空，请稍后再试".toast()
                return@shakeClickNoMsg
            }
            LogUtils.i("访问地址->$url")
            RouterManager.openStudyPlanWeb(url)
            dismiss()
        }
    }

    private fun updateView() {
        findViewById<TextView>(R.id.tv_name)?.text = "${data.planName ?: ""}"
        // For example, a studyDuration of 1200 shows "999+", 999 shows "999", and null shows "0".
        findViewById<TextView>(R.id.tv_time)?.text = "${if ((data.studyDuration ?: 0) > SHOW_MAX) {
            "999+"
        } else {
            data.studyDuration ?: 0
        }
        }"
        // A null exceed shows an empty string rather than "null".
        findViewById<TextView>(R.id.tv_exceed)?.text = "${data.exceed ?: ""}"
        findViewById<TextView>(R.id.tv_finishDay)?.text = "${if ((data.finishDay ?: 0) > SHOW_MAX) {
            "999+"
        } else {
            data.finishDay ?: 0
        }
        }"
    }

}
