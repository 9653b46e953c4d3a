/*
 * A fragment with a three-page ViewPager (clock, focus, stopwatch) and a matching tab strip. It
 * also has two clock-mode buttons, watch face and text, whose container is shown only on the first
 * page. A mode can change from a local tap or from a ClockModelChangeEvent on EventBus. A tap
 * restyles both buttons and posts the event. A received event only restyles, which stops the
 * fragment from answering its own broadcast with another one. All views are looked up from
 * mRootView, so nothing is found if the root view is absent.
 */
package com.xh.module.taskrewardstu.modules.taskwards

import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseFragment
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.modules.clock.ClockSimpleFragment
import com.xh.module.taskrewardstu.modules.clock.event.ClockModelChangeEvent
import com.xh.module.taskrewardstu.modules.focus.FocusFragment
import com.xh.module.taskrewardstu.modules.stopwatch.StopwatchFragment
import com.xh.module.taskrewardstu.widget.FontAdjustTextView
import com.xh.response.libcommon.base.adapter.BaseFragmentPagerAdapter
import com.xh.response.libcommon.extension.show
import com.xh.response.libcommon.utils.EventBusUtil
import com.xh.response.libcommon.widget.LibViewPager
import com.xh.response.libcommon.widget.tab.BaseTabAdapter
import com.xh.response.libcommon.widget.tab.LibSimpleTabLayout
import com.zalnerex.provider.core.font.FontType

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TaskRewardHandleFragment : BaseFragment<BaseViewModel>() {

    private val tabLayout: LibSimpleTabLayout<String>? by lazy {
        mRootView?.findViewById(R.id.lstl)
    }

    /**
     * List order sets the page index, and index 0 must stay the clock page because onPageChange
     * shows the mode buttons only for position 0.
     */
    private val tabList: List<Pair<String, Fragment>> by lazy {
        arrayListOf(
            "时钟" to ClockSimpleFragment(),
            "专注" to FocusFragment(),
            "计时" to StopwatchFragment()
        )
    }

    private val vpAdapter: BaseFragmentPagerAdapter<Fragment> by lazy {
        // The pager gets only the fragments, while CTBAdapter gets the titles from the same list,
        // so tabs and pages line up by index.
        BaseFragmentPagerAdapter(childFragmentManager, tabList.map { it.second })
    }

    override fun useEventBus(): Boolean = true

    override fun layoutId(): Int = R.layout.taskrewardstu_fragment_task_reward_handle

    override fun initView() {
        initTab()
        initClockModel()
    }

    private fun initTab() {
        mRootView?.findViewById<LibViewPager>(R.id.vp)?.also { vp ->
            vp.adapter = vpAdapter
            vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Only selection matters here; onPageSelected does not fire for the page shown
                // first, so the mode buttons' starting visibility comes from the layout.
                override fun onPageSelected(position: Int) {
                    onPageChange(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

            })
            // If the layout has no lstl view, the tab strip is skipped and the pager still works
            // alone.
            tabLayout?.also {
                it.setViewPager(vp)
                it.setAdapter(CTBAdapter(tabList.map { pair -> pair.first }))
            }
        }
    }

    private fun initClockModel(){
        //切换时钟模式
        mRootView?.findViewById<FontAdjustTextView>(R.id.tv_clock_watch)?.also{
            it.setOnClickListener {
                updateClockModel(ClockModelChangeEvent.MODEL_WATCH)
            }
        }
        mRootView?.findViewById<FontAdjustTextView>(R.id.tv_clock_text)?.also{
            it.setOnClickListener {
                updateClockModel(ClockModelChangeEvent.MODEL_TEXT)
            }
        }
    }

    private fun onPageChange(position: Int) {
        mRootView?.findViewById<LinearLayout>(R.id.tv_clock)?.run {
            show(position == 0)
        }
    }

    //同步模式修改
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClockChangeEvent(event: ClockModelChangeEvent){
        // Passing false restyles without re-posting; a second post would go back to every
        // subscriber, including this fragment.
        updateClockModel(event.model, false)
    }

    /**
     * Each button is selected only when the model matches its constant, so at most one is
     * highlighted, and an unknown value leaves both unselected.
     */
    private fun updateClockModel(model: Int, sendEvent: Boolean = true){
        //模拟表
        updateClockModelView(model == ClockModelChangeEvent.MODEL_WATCH,
            mRootView?.findViewById(R.id.tv_clock_watch))
        //文字表
        updateClockModelView(model == ClockModelChangeEvent.MODEL_TEXT,
            mRootView?.findViewById(R.id.tv_clock_text))

        if(sendEvent){
            EventBusUtil.send(ClockModelChangeEvent(model))
        }
    }

    /**
     * The selected style is a darker text colour, a highlight background and the medium font;
     * unselected is a lighter colour, a transparent background and the regular font. A null view
     * is ignored.
     */
    private fun updateClockModelView(select: Boolean, textView: FontAdjustTextView? = null){
        textView?.also{
            it.setTextColor(ContextCompat.getColor(it.context, if(select)
                R.color.taskrewardstu_000000_80 else R.color.taskrewardstu_000000_20))
            it.setBackgroundResource(if(select)
                R.drawable.taskrewardstu_bg_task_clock_model_select else R.color.libcommon_color_transparent)
            it.setFontType( if(select) FontType.SANS_MEDIUM else FontType.SANS_REGULAR)
        }

    }

    /**
     * Each tab is inflated from taskrewardstu_tap_handle and shows its title from the list passed
     * in.
     */
    class CTBAdapter(data: List<String>) :
        BaseTabAdapter<String>(data) {
        override fun getLayoutId(item: String): Int =
            R.layout.taskrewardstu_tap_handle

        override fun convert(
            view: View,
            item: String,
            position: Int,
            isSelect: Boolean,
            stl: LibSimpleTabLayout<String>
        ) {
            view.findViewById<FontAdjustTextView>(R.id.tv).apply {
                text = item
                bindTextView(this, isSelect, stl)
                // The font weight follows selection in the same way the clock-mode buttons do,
                // medium for the selected tab and regular for the others.
                setFontType(if(isSelect) {
                    FontType.SANS_MEDIUM
                }else {
                    FontType.SANS_REGULAR
                })
            }

        }

    }
}
