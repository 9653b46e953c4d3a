/*
 * Lets the user pick a focus duration on two cyclic wheels and launches FocusActivity with it. The
 * hour wheel shows 0 to 23. The minute wheel shows twelve 5-minute steps. Each wheel's scroll
 * listener copies the wheel's index into its adapter. It then enables the start button and its
 * container only when the two stored indexes are not both zero. The click handler reads the wheels
 * directly and passes the chosen hour and minute to TimeUtils.toTimeStamp.
 */
package com.xh.module.taskrewardstu.modules.focus

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseFragment
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.modules.usertask.adapter.FiveStepWheelAdapter
import com.xh.module.taskrewardstu.utils.TimeUtils
import com.xh.module.taskrewardstu.widget.FontAdjustTextView
import com.xh.module.taskrewardstu.widget.wheel.DefineTimeNumericWheelAdapter
import com.xh.module.taskrewardstu.widget.wheel.OnWheelScrollListener
import com.xh.module.taskrewardstu.widget.wheel.WheelView
import com.xh.response.libcommon.extension.shakeClickNoMsg

class FocusFragment : BaseFragment<BaseViewModel>() {

    private var MINHOUR = 0
    private val MAXHOUR = 23


    override fun layoutId(): Int {
        return R.layout.taskrewardstu_fragment_focus
    }

    override fun initView() {
        // Both start with no duration selected (0 h, 0 min), so they stay disabled until a scroll
        // moves either wheel off zero.
        mRootView?.findViewById<FontAdjustTextView>(R.id.tv_start)?.isEnabled = false
        mRootView?.findViewById<FrameLayout>(R.id.layout)?.isEnabled = false
        mRootView?.findViewById<FontAdjustTextView>(R.id.tv_start)?.shakeClickNoMsg {
            startActivity(Intent(activity, FocusActivity::class.java).apply {
                // The minute wheel's index is multiplied by 5 rather than looked up in the data
                // list; hour item 2 and minute item 3 give toTimeStamp(2, 15). A missing view
                // falls back to 0.
                putExtra("PARAMS_TIME", TimeUtils.toTimeStamp( mRootView?.findViewById<WheelView>(R.id.hour)?.currentItem?:0,(mRootView?.findViewById<WheelView>(R.id.min)?.currentItem?:0)*5))
                putExtra("PARAMS_TITLE", "专注")
            })
        }
        // Cyclic wheels wrap around, so scrolling past 23 or 55 returns to 0.
        mRootView?.findViewById<WheelView>(R.id.hour)?.isCyclic = true
        mRootView?.findViewById<WheelView>(R.id.min)?.isCyclic = true
        mRootView?.findViewById<WheelView>(R.id.hour)?.setDrawLine(false)
        mRootView?.findViewById<WheelView>(R.id.min)?.setDrawLine(false)
        // The range starts at 0, so an hour wheel index equals the hour it shows.
        val hourAdapter = DefineTimeNumericWheelAdapter(
            context,
            MINHOUR,
            MAXHOUR
        )
        hourAdapter.setItemHeight(resources.getDimensionPixelOffset(R.dimen.dp_76))
        hourAdapter.setLabel("")
        hourAdapter.setDefaultSize(28)
        hourAdapter.setSelectSize(40)
        hourAdapter.setTextColor(ContextCompat.getColor(activity as Context, R.color.taskrewardstu_000000_80))
        // Index i holds i*5. The click handler relies on this and computes minutes from the index
        // instead of reading this list.
        val data = mutableListOf<Long>()
        data.add(0)
        data.add(5)
        data.add(10)
        data.add(15)
        data.add(20)
        data.add(25)
        data.add(30)
        data.add(35)
        data.add(40)
        data.add(45)
        data.add(50)
        data.add(55)
        val minuteAdapter = FiveStepWheelAdapter(activity as Context, data)
        minuteAdapter.setItemHeight(resources.getDimensionPixelOffset(R.dimen.dp_76))
        val listenerH = object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView?) {

            }

            override fun onScrollingFinished(wheel: WheelView) {

                // The adapter keeps its own copy of the selected index. The enable check reads
                // both adapters' copies, so this copy must be updated before the comparison.
                hourAdapter.setPosition(mRootView?.findViewById<WheelView>(R.id.hour)?.currentItem?:0)
                // Disabled only when the selection is exactly 0 h 0 min; any nonzero hour or
                // minute step enables starting.
                val disbale = hourAdapter.getPosition() == 0 && minuteAdapter.getPosition() == 0


                mRootView?.findViewById<FontAdjustTextView>(R.id.tv_start)?.isEnabled = !disbale
                mRootView?.findViewById<FrameLayout>(R.id.layout)?.isEnabled = !disbale
            }
        }
        mRootView?.findViewById<WheelView>(R.id.hour)?.addScrollingListener(listenerH)
        val listener = object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView?) {

            }

            override fun onScrollingFinished(wheel: WheelView) {

                // Same update as the hour listener; the check also reads the hour adapter's last
                // stored index, not the hour wheel itself.
                minuteAdapter.setPosition(mRootView?.findViewById<WheelView>(R.id.min)?.currentItem?:0)
                val disbale = hourAdapter.getPosition() == 0 && minuteAdapter.getPosition() == 0

                mRootView?.findViewById<FontAdjustTextView>(R.id.tv_start)?.isEnabled = !disbale
                mRootView?.findViewById<FrameLayout>(R.id.layout)?.isEnabled = !disbale
            }
        }
        mRootView?.findViewById<WheelView>(R.id.min)?.addScrollingListener(listener)
        minuteAdapter.setDefaultSize(28)
        minuteAdapter.setSelectSize(40)
        minuteAdapter.setTextColor(ContextCompat.getColor(activity as Context, R.color.taskrewardstu_000000_80))
        mRootView?.findViewById<WheelView>(R.id.hour)?.setViewAdapter(hourAdapter)
        mRootView?.findViewById<WheelView>(R.id.min)?.setViewAdapter(minuteAdapter)
        // Both wheels start on their first item, so the selection begins at 0 h 0 min.
        mRootView?.findViewById<WheelView>(R.id.min)?.currentItem=0
        mRootView?.findViewById<WheelView>(R.id.hour)?.currentItem = 0

        // Seeds both adapters with the wheels' starting indexes. Without this, the first scroll's
        // enable check would compare against whatever position the adapter held before.
        hourAdapter.setPosition(mRootView?.findViewById<WheelView>(R.id.hour)?.currentItem?:0)
        minuteAdapter.setPosition(mRootView?.findViewById<WheelView>(R.id.min)?.currentItem?:0)
    }


}
