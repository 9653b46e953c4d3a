/*
 * Shows a row of seven weekday buttons that the user can toggle, and reports the chosen days as
 * numbers 1 to 7, with Monday as 1. initView inflates the layout and finds a container, label and
 * indicator image for each day. It tags each label with its zero-based position and stores the
 * three views together in allViews, whose order sets the day numbering used everywhere. setData
 * sets the state from outside and onClick toggles one day; both keep selectedDayViews in step with
 * the selected labels. getSelectWeekDay turns that set back into day numbers.
 */
package com.zalnerex.launcher.control.v2.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.core.content.ContextCompat
import com.zalnerex.launcher.component.ext.showView
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.data.util.ScreenUtils

class WeekDaySelectView : LinearLayout, View.OnClickListener {
    /**
     * Label colors: selected days use selectColor, disabled days disableColor, and all others
     * defaultColor.
     */
    private val defaultColor = ContextCompat.getColor(context, R.color.black_opaque_80)
    private val selectColor = ContextCompat.getColor(context, R.color.dark_blue)
    private val disableColor = Color.parseColor("#c2c2c2")
    /**
     * Holds the same array instances stored in allViews, so getSelectWeekDay can find each one's
     * position with indexOf.
     */
    private val selectedDayViews = mutableSetOf<Array<View>>()

    private lateinit var flMonday: FrameLayout
    private lateinit var flTuesday: FrameLayout
    private lateinit var flWednesday: FrameLayout
    private lateinit var flThursday: FrameLayout
    private lateinit var flFriday: FrameLayout
    private lateinit var flSaturday: FrameLayout
    private lateinit var flSunday: FrameLayout

    private lateinit var ivMonday: ImageView
    private lateinit var ivTuesday: ImageView
    private lateinit var ivWednesday: ImageView
    private lateinit var ivThursday: ImageView
    private lateinit var ivFriday: ImageView
    private lateinit var ivSaturday: ImageView
    private lateinit var ivSunday: ImageView

    private lateinit var tvMonday: TextView
    private lateinit var tvTuesday: TextView
    private lateinit var tvWednesday: TextView
    private lateinit var tvThursday: TextView
    private lateinit var tvFriday: TextView
    private lateinit var tvSaturday: TextView
    private lateinit var tvSunday: TextView
    private lateinit var flow: Flow

    /**
     * 存储第二个数组，在点击的时候对第二个数设置选中状态
     */
    private val allViews = arrayListOf<Array<View>>()

    /**
     * Both constructors build the whole child tree straight away, so every lateinit field is
     * assigned before any public method can run.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        // Passing false and then calling addView makes the inflated root a single child of this
        // LinearLayout, with its layout params still taken from the XML.
        val view = LayoutInflater.from(context).inflate(R.layout.view_week_select, this, false)
        addView(view)

        flMonday = view.findViewById(R.id.fl_monday)
        flTuesday = view.findViewById(R.id.fl_tuesday)
        flWednesday = view.findViewById(R.id.fl_wednesday)
        flThursday = view.findViewById(R.id.fl_thursday)
        flFriday = view.findViewById(R.id.fl_friday)
        flSaturday = view.findViewById(R.id.fl_saturday)
        flSunday = view.findViewById(R.id.fl_sunday)

        ivMonday = view.findViewById(R.id.iv_monday)
        ivTuesday = view.findViewById(R.id.iv_tuesday)
        ivWednesday = view.findViewById(R.id.iv_wednesday)
        ivThursday = view.findViewById(R.id.iv_thursday)
        ivFriday = view.findViewById(R.id.iv_friday)
        ivSaturday = view.findViewById(R.id.iv_saturday)
        ivSunday = view.findViewById(R.id.iv_sunday)

        tvMonday = view.findViewById(R.id.tv_monday)
        tvTuesday = view.findViewById(R.id.tv_tuesday)
        tvWednesday = view.findViewById(R.id.tv_wednesday)
        tvThursday = view.findViewById(R.id.tv_thursday)
        tvFriday = view.findViewById(R.id.tv_friday)
        tvSaturday = view.findViewById(R.id.tv_saturday)
        tvSunday = view.findViewById(R.id.tv_sunday)

        flow = view.findViewById(R.id.flow)

        // onClick reads these tags to find the day's entry in allViews, so each tag must match the
        // position of that day's add call below.
        tvMonday.tag = 0
        tvTuesday.tag = 1
        tvWednesday.tag = 2
        tvThursday.tag = 3
        tvFriday.tag = 4
        tvSaturday.tag = 5
        tvSunday.tag = 6

        tvMonday.setOnClickListener(this)
        tvTuesday.setOnClickListener(this)
        tvWednesday.setOnClickListener(this)
        tvThursday.setOnClickListener(this)
        tvFriday.setOnClickListener(this)
        tvSaturday.setOnClickListener(this)
        tvSunday.setOnClickListener(this)

        // Each entry is always ordered as container, label, image; setChildWidth, setData and
        // onClick read it by index 1 for the label and 2 for the image.
        allViews.clear()
        allViews.add(arrayOf(flMonday, tvMonday, ivMonday))
        allViews.add(arrayOf(flTuesday, tvTuesday, ivTuesday))
        allViews.add(arrayOf(flWednesday, tvWednesday, ivWednesday))
        allViews.add(arrayOf(flThursday, tvThursday, ivThursday))
        allViews.add(arrayOf(flFriday, tvFriday, ivFriday))
        allViews.add(arrayOf(flSaturday, tvSaturday, ivSaturday))
        allViews.add(arrayOf(flSunday, tvSunday, ivSunday))

        setChildWidth()
    }

    /**
     * 动态设置自定义View selectWeek中控件的宽度
     */
    private fun setChildWidth() {
        val thirtyTwoDp = context.resources.getDimension(R.dimen.dp_32)
        val layoutMarginWidth = context.resources.getDimension(R.dimen.dp_16)
        val screenWidth = ScreenUtils.getScreenWidth(context)

        //每个选择按钮平均分得的宽度
        val viewWidth = ((screenWidth - thirtyTwoDp - layoutMarginWidth) / 8).toInt()
        for (views in allViews) {
            val lpFrameLayout = views[0].layoutParams
            val lpTextView = views[1].layoutParams
            lpTextView.width = viewWidth

            // The container gets the same width as its label so the day keeps one width; the
            // layout params are set again so the new widths take effect.
            lpFrameLayout.width = lpTextView.width
            views[0].layoutParams = lpFrameLayout
            views[1].layoutParams = lpTextView
        }
    }

    /**
     * Turns each stored array back into a day number through its position in allViews; for
     * example, Thursday's entry at index 3 gives 4.
     */
    fun getSelectWeekDay(): MutableSet<Int> = mutableSetOf<Int>().apply {
        selectedDayViews.forEach {
            add(allViews.indexOf(it) + 1)
        }
    }

    /**
     * @param disableDays, 不可选择的星期，如1(周一),2(周二)
     * @param selectedDays，选择的星期，如4(周四)
     */
    fun setData(disableDays: Set<Int>, selectedDays: Set<Int>) {
        // Clearing first makes each call replace the earlier selection instead of adding to it.
        selectedDayViews.clear()
        allViews.forEachIndexed { index, views ->
            views[1].isEnabled = !disableDays.contains(index + 1)
            views[1].isSelected = selectedDays.contains(index + 1)
            views[2].showView(selectedDays.contains(index + 1))
            (views[1] as TextView).run {
                // When a day is both selected and disabled, updateTextColor first picks
                // selectColor and the check below then overrides it with disableColor.
                updateTextColor(this)
                if (!this.isEnabled) {
                    this.setTextColor(disableColor)
                }
            }
            if (selectedDays.contains(index + 1)) {
                // Only adds to the selection here. Entries from an earlier call were cleared above.
                selectedDayViews.add(views)
            }
        }
    }

    /**
     * Selection takes priority over the disabled state, so a label that is both selected and
     * disabled gets selectColor here.
     */
    private fun updateTextColor(view: View) {
        if (view is TextView) {
            view.setTextColor(
                when {
                    view.isSelected -> selectColor
                    else -> {
                        if (!view.isEnabled)
                            disableColor
                        else
                            defaultColor
                    }
                }
            )
        }
    }

    override fun onClick(v: View?) {
        // The tag set in initView gives the zero-based position of the clicked day, from 0 for
        // Monday to 6 for Sunday.
        val index = v?.tag as Int
        val views = allViews[index]
        views[1].isSelected = !views[1].isSelected
        views[2].showView(views[1].isSelected)
        if (views[1].isSelected) {
            // Both branches check membership first, so clicking the same day several times never
            // leaves a duplicate or stale entry behind.
            if (!selectedDayViews.contains(views)) {
                selectedDayViews.add(views)
            }
        } else {
            if (selectedDayViews.contains(views)) {
                selectedDayViews.remove(views)
            }
        }
        // The label color is updated only after the selection state has changed, so the color
        // matches the new state.
        updateTextColor(views[1])
    }
}
