/*
 * Builds a two-step walkthrough about common tasks on top of GuideView. Two tip pages are inflated
 * and added in order, and the second is hidden with gone(). On each page OK calls next() and skip
 * calls dismiss().
 */
package com.xh.module.taskrewardstu.guide

import android.content.Context
import android.view.View
import com.xh.module.taskrewardstu.R
import com.xh.response.libcommon.extension.gone

class CommonTaskGuideView(context: Context) : GuideView(context) {
    init {
        addView(mock1(context))
        addView(mock2(context))
    }

    /**
     * Step 1 of 2 and the only page left visible. There is no separate start or end page here, so
     * the two tip pages alone make up the counter.
     */
    fun mock1(context: Context): View {
        val view:View =
            View.inflate(context, R.layout.taskrewardstu_view_guide_common_task_1, null)
        val tipsView = view.findViewById<GuideTipsView>(R.id.guideTipsView)
        tipsView.updateTips("经常使用的任务可以添加至『常用任务』")
        tipsView.updateProgress(1, 2)
        tipsView.onOkClickListener = {
            next()
        }
        tipsView.onSkipClickListener = {
            dismiss()
        }
        return view
    }

    fun mock2(context: Context): View {
        val view:View =
            View.inflate(context, R.layout.taskrewardstu_view_guide_common_task_2, null)
        val tipsView = view.findViewById<GuideTipsView>(R.id.guideTipsView)
        tipsView.updateTips("点击这里可以添加常用的任务哦")
        // Final step, 2 of 2. OK on this last page still calls next(), not dismiss().
        tipsView.updateProgress(2, 2)
        tipsView.onOkClickListener = {
            next()
        }
        tipsView.onSkipClickListener = {
            dismiss()
        }
        view.gone()
        return view
    }
}
