/*
 * Runs a stopwatch that redraws elapsed time every 40 ms. A java.util.Timer thread fires the
 * TimerTask, which posts the no-argument setTime() to the UI thread to format now minus start. A
 * cancelled Timer cannot be scheduled again, so each pause goes through reset(), which builds a
 * fresh pair and keeps the elapsed time in totalDelay; start() is only valid after such a reset().
 */
package com.xh.module.taskrewardstu.modules.stopwatch

import android.view.View
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseActivity
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.utils.TimeUtils
import com.xh.response.libcommon.extension.gone
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.extension.visible
import kotlinx.android.synthetic.main.taskrewardstu_activity_stopwatch.*
import java.util.Timer
import java.util.TimerTask

class StopwatchActivity : BaseActivity<BaseViewModel>() {


    private lateinit var timer: Timer
    private lateinit var task: TimerTask
    /**
     * While true, setTime drops every nonzero value, so ticks already queued on the UI thread
     * before a reset cannot overwrite 00:00:00.
     */
    private var isReset = false
    private var start = 0L
    override fun initStatusBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .init()
    }

    override fun initView() {
        reset()
        // reset() just stored now minus a zero start, so the accumulated time is cleared here.
        totalDelay = 0
        tv_reset.shakeClickNoMsg {
            if (tv_start.text == resources.getText(R.string.taskrewardstu_pause)) {
                tv_start.text = resources.getText(R.string.taskrewardstu_start)
                reset()
            }

            if (ll_parent.visibility == View.GONE) {
                ll_parent.visible()
            }
            start = System.currentTimeMillis()
            totalDelay = 0L
            isReset = true
            setTime(0L)


        }

        tv_start1.shakeClickNoMsg {
            ll_parent1.gone()
            ll_parent.visible()
            ll_reset.visible()
            start = System.currentTimeMillis()
            setTime(1L)
            start(1000 / 25)

        }

        tv_start.shakeClickNoMsg {
            if (tv_start.text == resources.getText(R.string.taskrewardstu_pause)) {
                tv_start.text = resources.getText(R.string.taskrewardstu_start)
                reset()
            } else {
                isReset = false
                tv_start.text = resources.getText(R.string.taskrewardstu_pause)
                start = System.currentTimeMillis()

                // Moving start back by the paused time lets now minus start continue; paused at
                // 1234 ms, the first tick comes 6 ms later at 1240, then 1280.
                start -= totalDelay

                setTime(totalDelay + 1L)
                // resume from the elapsed time, aligning the first tick to the 40 ms period
                start(1000 / 25 - totalDelay % (1000 / 25))
            }
        }

        iv_close.shakeClickNoMsg {
            finish()
        }
    }

    private var totalDelay = 0L

    private fun reset() {
        cancel()
        timer = Timer()
        task = object : TimerTask() {
            override fun run() {
                setTime()
            }
        }
        // Because start was shifted back on resume, this is the total elapsed time across all
        // pauses.
        totalDelay = System.currentTimeMillis() - start
    }

    override fun getLayoutResId(): Int {
        return R.layout.taskrewardstu_activity_stopwatch
    }

    private fun setTime(time: Long) {
        if (isReset && 0L != time) return

        val m = time / TimeUtils.MIN
        // Once the minutes field would need three digits, the display is capped at 99:99:99, the
        // controls are hidden and the timer stops.
        if (m > 99) {
            tv_timing.text = "99:99:99"
            ll_parent.gone()
            cancel()
        } else {
            val format = String.format(
                "%02d:%02d:%02d",
                m,
                time / TimeUtils.SECOND % TimeUtils.SIXTY,
                time % TimeUtils.SECOND / 10
            )
            tv_timing.text = format
        }
    }

    private fun start(delay: Long) {
        // Fixed-rate scheduling keeps ticks on the 40 ms grid even when one runs late; scheduling
        // a task twice throws.
        timer.scheduleAtFixedRate(task, delay, 1000 / 25.toLong())
    }

    private fun setTime() {
        // Called on the Timer thread, so the view update is posted to the UI thread, and the
        // elapsed time is read when the post runs.
        runOnUiThread {
            setTime(System.currentTimeMillis() - start)
        }
    }

    private fun cancel() {
        // Separate try blocks keep one failure from skipping the other; on the first reset() the
        // lateinit fields are unset, and that throw is caught here.
        try {
            timer.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            task.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // Stops the Timer thread so no updates are posted after destruction.
        cancel()
        super.onDestroy()
    }
}
