/*
 * Runs a focus timer screen. With a nonzero duration from the intent it starts the ripple
 * countdown at once; otherwise it shows hour and five-minute wheels and waits for the start
 * button. The text of tv_stop doubles as the mode flag: "开始" means picking and anything else means
 * running, and the click, close and back handlers all branch on it. Early stops go through
 * StopDialog, and full runs go through the ripple's end callback. Both paths call stop(), which
 * hands the duration and timestamps to the view model. The stopStatus observer then opens
 * FocusEndActivity and closes this screen.
 */
package com.xh.module.taskrewardstu.modules.focus

import android.app.Activity
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseActivity
import com.xh.module.taskrewardstu.modules.usertask.adapter.FiveStepWheelAdapter
import com.xh.module.taskrewardstu.utils.TimeUtils
import com.xh.module.taskrewardstu.widget.FocusRippleView
import com.xh.module.taskrewardstu.widget.wheel.DefineTimeNumericWheelAdapter
import com.xh.module.taskrewardstu.widget.wheel.OnWheelScrollListener
import com.xh.module.taskrewardstu.widget.wheel.WheelView
import com.xh.response.libcommon.extension.gone
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.extension.visible
import kotlinx.android.synthetic.main.taskrewardstu_activity_focus.*

class FocusActivity : BaseActivity<FocusViewModel>() {
    private var taskId: String? = null
    private var time = 0L
    // Captured when the activity object is created; an early stop measures its elapsed time from
    // this value.
    private var start = System.currentTimeMillis()
    private var startDate = TimeUtils.getStartOfToday()
    private var name = "专注"

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .init()
    }

    override fun getLayoutResId(): Int {
        return R.layout.taskrewardstu_activity_focus
    }

    override fun initView() {
        // Falls back to 120000 when the extra is missing or the intent is null, while an explicit
        // 0 selects the wheel picker branch below.
        time = intent?.getLongExtra("PARAMS_TIME", 120000L) ?: 120000L
        name = intent?.getStringExtra("PARAMS_TITLE") ?: name
        taskId = intent?.getStringExtra("PARAMS_ID")
        // Reports a zero-duration record whose end and start are both the creation time, before
        // any timer has run.
        mViewModel.stopFocus(0, start, startDate, start, taskId, name)
        hour?.setWheelBackground(R.color.libcommon_color_transparent)
        min?.setWheelBackground(R.color.libcommon_color_transparent)
        hour?.setWheelForeground(R.color.libcommon_color_transparent)
        min?.setWheelForeground(R.color.libcommon_color_transparent)
        hour?.setShadowColor(0, 0, 0)
        min?.setShadowColor(0, 0, 0)
        tv_name?.text = name
        // Fires when the ripple reaches its max time, recording the full planned duration and
        // ignoring max and showDialog.
        ripple?.timeEnd = object : FocusRippleView.IMaxTimeEndBack {
            override fun timeEnd(max: Long, showDialog: Boolean) {
                stop()
            }
        }
        if (time == 0L) {
            ripple?.gone()
            tv_stop.text = "开始"
            wheels.visible()
            initWheel()
        } else {
            wheels.gone()
            ripple?.visible()
            tv_time?.text = "${(time / TimeUtils.MIN)}分钟"
            // The ripple takes its maximum in units of TimeUtils.SECOND, while the label above
            // divides by TimeUtils.MIN.
            ripple?.setMaxTime(time / TimeUtils.SECOND)
            ripple?.start()
        }
        tv_stop?.shakeClickNoMsg {
            if (tv_stop.text.toString() == "开始") {
                val hour = hour?.currentItem ?: 0
                val min = min?.currentItem ?: 0
                // Minute wheel items are five-minute steps, so hour index 1 with minute index 3
                // becomes toTimeStamp(1, 15).
                time = TimeUtils.toTimeStamp(hour, min * 5)
                // Both wheels at index 0 give 0, so the start is refused and the picker stays
                // visible.
                if (time == 0L) {
                    showToast("最小不可以为0分钟")
                    return@shakeClickNoMsg
                }
                wheels.gone()
                ripple?.visible()
                tv_stop.text = "结束"
                tv_time?.text = "${(time / TimeUtils.MIN)}分钟"
                ripple?.setMaxTime(time / TimeUtils.SECOND)
                ripple?.start()
            } else {
                // While running, a confirmation dialog opens; a RESULT_OK reply to request code 0
                // ends the session early through stop(false).
                startActivityForResult(
                    Intent(this@FocusActivity, StopDialog::class.java).apply {
                        putExtra("PARAMS_TITLE", name)
                    },
                    0
                )
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }
        iv_close.shakeClickNoMsg {
            if (tv_stop.text.toString() == "开始") {
                finish()
            } else {
                // Opens the same dialog with PARAMS_CLOSE set and the same request code 0, so a
                // confirmed close is also recorded as an early stop.
                startActivityForResult(
                    Intent(this@FocusActivity, StopDialog::class.java).apply {
                        putExtra("PARAMS_TITLE", name)
                        putExtra("PARAMS_CLOSE", true)
                    },
                    0
                )

                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }

        }
    }

    // Builds the picker from a cyclic 0–23 hour wheel and a cyclic wheel over twelve five-minute
    // values from 0 to 55, with both reset to index 0.
    private fun initWheel() {
        hour?.isCyclic = true
        min?.isCyclic = true
        hour?.setDrawLine(false)
        min?.setDrawLine(false)
        val hourAdapter = DefineTimeNumericWheelAdapter(context, 0, 23).apply {
            itemHeight = resources.getDimensionPixelOffset(R.dimen.dp_76)
            label = ""
            defaultSize = 28
            selectSize = 40
            setTextColor(ContextCompat.getColor(this@FocusActivity, R.color.color_white))
        }
        val min = arrayListOf<Long>()
        min.add(0)
        min.add(5)
        min.add(10)
        min.add(15)
        min.add(20)
        min.add(25)
        min.add(30)
        min.add(35)
        min.add(40)
        min.add(45)
        min.add(50)
        min.add(55)
        val minuteAdapter = FiveStepWheelAdapter(this@FocusActivity, min).apply {
            itemHeight = resources.getDimensionPixelOffset(R.dimen.dp_76)
        }

        // Copies the settled index into the adapter's position after each scroll, so that position
        // tracks the wheel's selection.
        this@FocusActivity.hour?.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView) {}
            override fun onScrollingFinished(wheel: WheelView) {
                hourAdapter.position = this@FocusActivity.hour?.currentItem ?: 0
                val currentItem = hourAdapter.position
                if (currentItem == 0) {
                    val index = minuteAdapter.position
                }
            }
        })
        this@FocusActivity.min?.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView) {}
            override fun onScrollingFinished(wheel: WheelView) {
                minuteAdapter.position = this@FocusActivity.min?.currentItem ?: 0
                val currentItem = hourAdapter.position
                if (currentItem == 0) {
                    val index = minuteAdapter.position
                }
            }
        })
        minuteAdapter.defaultSize = 28
        minuteAdapter.selectSize = 40
        minuteAdapter.setTextColor(ContextCompat.getColor(this@FocusActivity, R.color.color_white))
        this@FocusActivity.hour?.viewAdapter = hourAdapter
        this@FocusActivity.min?.viewAdapter = minuteAdapter
        this@FocusActivity.min?.currentItem = 0
        this@FocusActivity.hour?.currentItem = 0
        // Syncs the adapter positions with the initial selection, because no scroll event has
        // fired yet.
        hourAdapter.position = this@FocusActivity.hour?.currentItem ?: 0
        minuteAdapter.position = this@FocusActivity.min?.currentItem ?: 0
    }

    // A natural end (the default) records the planned time; an early end records milliseconds
    // since start, so stopping 300000 ms after start passes 300000.
    private fun stop(isEnd: Boolean = true) {
        val end = System.currentTimeMillis()
        val currentMin = if (isEnd) {
            time
        } else {
            end - start
        }
        mViewModel.stopFocus(currentMin, end, startDate, start, taskId, name)
    }

    override fun registerLiveData() {
        super.registerLiveData()
        // Each stopStatus emission opens the end screen with the same title and closes this one.
        mViewModel.stopStatus.observe(this, Observer {
            startActivity(
                Intent(
                    this@FocusActivity, FocusEndActivity::class.java
                ).apply {
                    putExtra("PARAMS_TITLE", name)
                })
            finish()
        })
        // On error the message is shown and the screen closes without going to the end screen.
        mViewModel.errorStatus.observe(this, Observer {
            showToast(it)
            finish()
        })
    }

    // In the picking state, back is swallowed without calling super, so the screen stays; while
    // running, back acts like tapping the stop button.
    override fun onBackPressed() {
        if (tv_stop.text.toString() == "开始")
            return
        tv_stop?.performClick()
    }

    override fun onDestroy() {
        // Releases the ripple before the base class teardown.
        ripple?.onDestroy()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or dismissed dialog records nothing, so the timer keeps running.
        if (resultCode != Activity.RESULT_OK)
            return
        when (requestCode) {
            0 -> {  //提前结束
                stop(false)
            }
            // Request code 1 records the full planned time, like a natural end.
            1 -> {
                stop()
            }
        }
    }
}
