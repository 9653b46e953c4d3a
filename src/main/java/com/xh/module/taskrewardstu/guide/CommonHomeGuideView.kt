/*
 * Builds a seven-page home-screen walkthrough on top of GuideView. The init block inflates each
 * page and adds it as a child in a fixed order: a start page, five tip pages, then an end page.
 * Only the start page is left visible, and every later page is hidden with gone() as it is built.
 * Buttons on each page call the inherited next() or dismiss(). Only the tip pages carry a step
 * counter, running 1 to 5, so the start and end pages are not counted.
 */
package com.xh.module.taskrewardstu.guide

import android.content.Context
import android.view.View
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.widget.FontAdjustTextView
import com.xh.response.libcommon.extension.gone
import com.xh.response.libcommon.extension.shakeClickNoMsg

class CommonHomeGuideView(context: Context) : GuideView(context) {
    /**
     * The order of these addView calls is the page order. Adding or removing a tip page means
     * renumbering every updateProgress call, since all of their totals are fixed at 5.
     */
    init {
        addView(mock1(context))
        addView(mock2(context))
        addView(mock3(context))
        addView(mock4(context))
        addView(mock5(context))
        addView(mock6(context))
        addView(mock7(context))
    }

    /**
     * Start page and the only page not hidden, so it is the one shown first. tv_start advances and
     * tv_skip ends the guide, both through shakeClickNoMsg rather than a plain click listener.
     */
    fun mock1(context: Context): View {
        val view:View = View.inflate(context, R.layout.taskrewardstu_view_home_guide, null)
        val tvStart = view.findViewById<FontAdjustTextView>(R.id.tv_start)
        val tvSkip = view.findViewById<FontAdjustTextView>(R.id.tv_skip)
        tvStart.shakeClickNoMsg {
            next()
        }
        tvSkip.shakeClickNoMsg {
            dismiss()
        }
        return view
    }

    /**
     * First counted step. The tip text is set in code rather than in the layout, and the page
     * starts gone like every page after the start page.
     */
    fun mock2(context: Context): View {
        val view:View = View.inflate(context, R.layout.taskrewardstu_view_guide_home_task_1, null)
        val tipsView = view.findViewById<GuideTipsView>(R.id.guideTipsView)
        tipsView.updateTips("滑动选择日期，点击后查看当日的任务清单")
        // Writes 1 and 5 into the two counter views of GuideTipsView. The total must equal the
        // number of tip pages, mock2 through mock6.
        tipsView.updateProgress(1, 5)
        tipsView.onOkClickListener = {
            next()
        }
        tipsView.onSkipClickListener = {
            dismiss()
        }
        view.gone()
        return view
    }

    fun mock3(context: Context): View {
        val view:View = View.inflate(context, R.layout.taskrewardstu_view_guide_home_task_2, null)
        val tipsView = view.findViewById<GuideTipsView>(R.id.guideTipsView)
        tipsView.updateTips("这里查看每天的任务事项和家庭留言，完成任务记得勾选完成哦，爸爸妈妈确认后就可以获得星星啦")
        tipsView.updateProgress(2, 5)
        tipsView.onOkClickListener = {
            next()
        }
        tipsView.onSkipClickListener = {
            dismiss()
        }
        view.gone()
        return view
    }

    fun mock4(context: Context): View {
        val view:View = View.inflate(context, R.layout.taskrewardstu_view_guide_home_task_3, null)
        val tipsView = view.findViewById<GuideTipsView>(R.id.guideTipsView)
        tipsView.updateTips("点击这里布置任务事项，也可以给爸爸妈妈进行留言")
        tipsView.updateProgress(3, 5)
        tipsView.onOkClickListener = {
            next()
        }
        tipsView.onSkipClickListener = {
            dismiss()
        }
        view.gone()
        return view
    }

    fun mock5(context: Context): View {
        val view:View = View.inflate(context, R.layout.taskrewardstu_view_guide_home_task_4, null)
        val tipsView = view.findViewById<GuideTipsView>(R.id.guideTipsView)
        tipsView.updateTips("这里是你获得的星星哦，点击后可以进行奖品兑换哦")
        tipsView.updateProgress(4, 5)
        tipsView.onOkClickListener = {
            next()
        }
        tipsView.onSkipClickListener = {
            dismiss()
        }
        view.gone()
        return view
    }

    fun mock6(context: Context): View {
        val view:View = View.inflate(context, R.layout.taskrewardstu_view_guide_home_task_5, null)
        val tipsView = view.findViewById<GuideTipsView>(R.id.guideTipsView)
        tipsView.updateTips("长按任务并拖动至屏幕底部可以专注任务哦")
        // Last counted step, 5 of 5. Its OK button still calls next() rather than dismiss(), so
        // closing is left to the end page.
        tipsView.updateProgress(5, 5)
        tipsView.onOkClickListener = {
            next()
        }
        tipsView.onSkipClickListener = {
            dismiss()
        }
        view.gone()
        return view
    }

    /**
     * End page. Its single button calls dismiss(), so unlike the other pages it has no path to
     * next().
     */
    fun mock7(context: Context): View {
        val view:View = View.inflate(context, R.layout.taskrewardstu_view_home_guide_end, null)
        val tvEnd = view.findViewById<FontAdjustTextView>(R.id.tv_end)
        tvEnd.shakeClickNoMsg {
            dismiss()
        }
        view.gone()
        return view
    }
}
