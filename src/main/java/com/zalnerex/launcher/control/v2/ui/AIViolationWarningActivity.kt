/*
 * Shows one month of AI violation records for a class or, when a student name is passed, for one
 * student. Intent extras are read in initView, and reloadData asks the view model for the year and
 * month held in calendar. Each observed response is turned into a day-sorted list that feeds both
 * the horizontal bar chart and the ViewPager2 pages, while mDays supplies the bar labels.
 * selectDay keeps the selected bar, the visible page and the chart scroll in step through
 * mSelectedDayIndex, which BarChartAdapter reads when binding. Confirming a month in the picker
 * moves calendar and requests data again.
 */
package com.zalnerex.launcher.control.v2.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaeger.recyclerviewdivider.RecyclerViewDivider
import com.xh.xhcore.common.util.XHActivityUtil
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.databinding.ActivityAiViolationWarningBinding
import com.zalnerex.launcher.control.v2.data.AIViolationStatisticsDisplayConfig
import com.zalnerex.launcher.control.v2.data.AIViolationStatisticsTextConfig
import com.zalnerex.launcher.control.v2.viewmodel.StudentControlAppsViewModel
import com.zalnerex.launcher.control.v2.widget.YearMonthPickerDialog
import com.zalnerex.launcher.data.util.ext.MyViewModelLazy
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.data.util.ext.setupActionBar
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class AIViolationWarningActivity : AbsActivity() {
    companion object {
        private val TAG = AIViolationWarningActivity::class.java.simpleName
        const val ARG_VIOLATION_WARNING_CLASS_ID = "violation_warning_class_id"
        const val ARG_VIOLATION_WARNING_CLASS_NAME = "violation_warning_class_name"
        const val ARG_VIOLATION_WARNING_STU_ID = "violation_warning_stu_id"
        const val ARG_VIOLATION_WARNING_STU_NAME = "violation_warning_stu_name"
        const val ZHENZHEN_PACKAGE_ID = "com.zalnerex.zhenzhen"
        /**
         * Label passed with ZHENZHEN_PACKAGE_ID to both app control screens that the appControl
         * view opens.
         */
        const val ZHENZHEN_PACKAGE_NAME = "镇镇"

        const val visibleDays = 7

        /**
         * stuId and stuName default to null, so a call with only class data opens the class view.
         * Student mode is chosen later only by a non-empty stuName, not by stuId.
         */
        fun start(
            context: Context,
            classId: Long?,
            className: String?,
            stuId: Long? = null,
            stuName: String? = null
        ) {
            val intent = Intent().apply {
                putExtra(ARG_VIOLATION_WARNING_CLASS_ID, classId)
                putExtra(ARG_VIOLATION_WARNING_CLASS_NAME, className)
                putExtra(ARG_VIOLATION_WARNING_STU_ID, stuId)
                putExtra(ARG_VIOLATION_WARNING_STU_NAME, stuName)
            }
            XHActivityUtil.startActivity(context, AIViolationWarningActivity::class.java, intent)
        }
    }

    /**
     * Renders the selected year and two-digit month for the picker label.
     */
    private val monthFormat by lazy { SimpleDateFormat("yyyy年MM月", Locale.getDefault()) }

    private val dateFormat by lazy { SimpleDateFormat("dd", Locale.getDefault()) }

    private val detailTimeFormat by lazy { SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()) }
    /**
     * Formats each record's createdDate in the list rows.
     */
    private val totalTimeFormat by lazy { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()) }

    /**
     * Parses the "yyyy-MM-dd" keys of the violation map. extractDayFromDate sets it to non-lenient
     * before each parse.
     */
    private val originalTimeFormat by lazy { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()) }

    private lateinit var dataBinding: ActivityAiViolationWarningBinding

    private val viewModel: StudentControlAppsViewModel by MyViewModelLazy(
        { this },
        StudentControlAppsViewModel::class,
        { viewModelStore },
        { obtainViewModelFactory() }
    )

    private var classId: Long? = null
    private var className: String? = null
    private var stuId: Long? = null
    private var stuName: String? = null
    /**
     * Index into the converted day list, not a day of month. BarChartAdapter compares each bar
     * position with it to mark the selected bar.
     */
    private var mSelectedDayIndex = 0
    // Day of month of each entry that convertAndSortViolationMap last returned; labels the bars.
    private var mDays: List<Int> = emptyList()
    /**
     * True only when stuName is non-empty. It switches the title, the statistics text and style,
     * name visibility in rows, click targets and which load call is made.
     */
    private var isIndividualViolationWarning = false

    override fun statusBarColor(): Int = R.color.white
    /**
     * The binding must exist before initView, because initView writes to views and attaches
     * adapters.
     */
    override fun init(savedInstanceState: Bundle?) {
        dataBinding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_ai_violation_warning
        )
        dataBinding.lifecycleOwner = this
        initView()
        setToolbar()
    }

    private fun setToolbar() {
        val toolbar: Toolbar = dataBinding.toolbar
        setupActionBar(toolbar) {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        toolbar.setNavigationIcon(R.drawable.nav_back_grey_selector)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initView() {
        // A missing extra reads as 0L, so classId and stuId are non-null after this step.
        classId = intent?.getLongExtra(ARG_VIOLATION_WARNING_CLASS_ID, 0L)
        className = intent?.getStringExtra(ARG_VIOLATION_WARNING_CLASS_NAME)
        stuId = intent?.getLongExtra(ARG_VIOLATION_WARNING_STU_ID, 0L)
        stuName = intent?.getStringExtra(ARG_VIOLATION_WARNING_STU_NAME)
        isIndividualViolationWarning = !TextUtils.isEmpty(stuName)

        // For class "A" with student "B" the title is "A|B". Without a student it is the class
        // name followed by the fixed suffix.
        dataBinding.tvTitle.text = buildString {
            append(className)
            if (isIndividualViolationWarning) {
                append('|')
                append(stuName)
            } else {
                append(" AI违规预警")
            }
        }

        // Runs once, because the mode is fixed for the life of the activity.
        applyViolationStatisticsDisplayConfig()

        // Starts at the current moment; only YEAR and MONTH are read from it for requests.
        calendar = Calendar.getInstance()
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        dataBinding.recyclerView.let {
            it.layoutManager = linearLayoutManager
            mBarChartAdapter = BarChartAdapter(null)
            it.adapter = mBarChartAdapter
            mBarChartAdapter?.addChildClickViewIds(R.id.barView)
            // Tapping a bar selects that day with a smooth page scroll.
            mBarChartAdapter?.setOnItemChildClickListener { adapter, view, position ->
                selectDay(position)
            }
        }
        setupViewPager()
        updateMonthText()
        onClick()

        // Each response rebuilds both adapters from the same converted list, so bar i and page i
        // always refer to the same day.
        viewModel.violationStatisticsResponseData.observe(this) {
            // The empty state is shown when there is no response or its map is empty. A response
            // with a null map takes the else branch.
            if (it.statisticsResponse == null || it.statisticsResponse?.stuViolationMap?.isEmpty() == true) {
                dataBinding.tvEmpty.visibility = View.VISIBLE
                dataBinding.tvViolationStatistics.visibility = View.GONE
                dataBinding.tvViolationStatistics.visibility = View.VISIBLE
                dataBinding.dividerLine.visibility = View.GONE
            } else {
                dataBinding.tvEmpty.visibility = View.GONE
                dataBinding.tvViolationStatistics.visibility = View.VISIBLE
                dataBinding.dividerLine.visibility = View.VISIBLE
            }
            // Missing counts fall back to 0 before the text is formatted.
            val statisticsTextConfig = AIViolationStatisticsTextConfig.create(
                isIndividualViolationWarning,
                it.statisticsResponse?.stuCount ?: 0,
                it.statisticsResponse?.violationCount ?: 0
            )
            dataBinding.tvViolationStatistics.text = getString(
                statisticsTextConfig.textResId,
                *statisticsTextConfig.formatArgs.toTypedArray()
            )
            // Conversion also overwrites mDays. It must run before setNewInstance, because
            // BarChartAdapter.convert reads mDays by position.
            val convertedData = convertAndSortViolationMap(it.statisticsResponse?.stuViolationMap)
            mBarChartAdapter?.maxValue =
                dataBinding.dividerLine.setMaxValue(convertedData.maxOfOrNull { it.size } ?: 0)


            mBarChartAdapter?.setNewInstance(convertedData)
            mViewPagerAdapter?.setNewInstance(convertedData)
            // Jumps without animation to the first day that has records.
            selectDay(convertedData.firstNonEmptyInnerListIndex(), false)
        }
        // The first request is made only after the observer is attached.
        reloadData()
    }

    private fun applyViolationStatisticsDisplayConfig() {
        val displayConfig = AIViolationStatisticsDisplayConfig.create(isIndividualViolationWarning)
        dataBinding.tvViolationStatistics.setTextColor(
            ContextCompat.getColor(this, displayConfig.textColorResId)
        )
        dataBinding.tvViolationStatistics.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            displayConfig.endDrawableResId ?: 0,
            0
        )
    }
    /**
     * Calendar.MONTH is zero-based, so + 1 sends 1 to 12. For example, MONTH 0 is sent as 1.
     */
    private fun reloadData() {
        if (isIndividualViolationWarning) {
            viewModel.loadStudentViolationStatistics(
                stuId,
                classId,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1
            )
        } else {
            viewModel.loadClassViolationStatistics(
                classId,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1
            )
        }
    }

    /**
     * Assigned in initView before updateMonthText and reloadData first read it.
     */
    private lateinit var calendar: Calendar

    private fun updateMonthText() {
        val text = monthFormat.format(calendar.time)
        dataBinding.tvSelectYearMonth.text = text
    }

    private fun onClick() {
        dataBinding.tvSelectYearMonth.setOnClickListener {
            val dialog = YearMonthPickerDialog()
            // The picker's month goes straight into Calendar, so it is treated as zero-based,
            // matching the select_month argument. Day 1 stops a lenient roll-over: with day 31
            // kept, picking a 30-day month would land in the next month.
            dialog.onConfirmListener = { year, month ->
                calendar.set(year, month, 1)
                updateMonthText()
                reloadData()
            }
            var args = Bundle()
            args.putInt("select_year", calendar.get(Calendar.YEAR))
            args.putInt("select_month", calendar.get(Calendar.MONTH))
            dialog.removeAndShowDialog(supportFragmentManager, "YearMonthPickerDialog", args)
        }
        // Month detail opens only in class mode. It gets the zero-based month, unlike reloadData,
        // which adds 1.
        dataBinding.tvViolationStatistics.isClickable = !isIndividualViolationWarning
        if (!isIndividualViolationWarning) {
            dataBinding.tvViolationStatistics.setOnClickListener {
                AIViolationMonthDetailActivity.start(
                    this,
                    classId,
                    className,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH)
                )
            }
        } else {
            dataBinding.tvViolationStatistics.setOnClickListener(null)
            dataBinding.tvViolationStatistics.isClickable = false
        }
        // Opens app control for the fixed package: the per-student screen in student mode,
        // otherwise the class screen. Null ids and names fall back to 0 and "".
        dataBinding.appControl.setOnClickListener {
            if (isIndividualViolationWarning) {
                PersonAppControlDetailAct.startPersonAppControlDetail(
                    this,
                    stuId ?: 0,
                    stuName ?: "",
                    ZHENZHEN_PACKAGE_ID,
                    classId ?: 0,
                    className ?: "",
                    ZHENZHEN_PACKAGE_NAME
                )
            } else {
                AppDetailActivity.startActivity(
                    this,
                    classId ?: 0,
                    className ?: "",
                    ZHENZHEN_PACKAGE_NAME,
                    ZHENZHEN_PACKAGE_ID
                )
            }
        }
    }

    private var mViewPagerAdapter: ViewPagerAdapter? = null
    private var mBarChartAdapter: BarChartAdapter? = null
    private fun setupViewPager() {
        mViewPagerAdapter = ViewPagerAdapter(null)
        dataBinding.viewPager2.let {
            it.adapter = mViewPagerAdapter
            // 监听页面滚动，实现同步
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    selectDay(position)
                }
            })
        }
    }

    /**
     * The early return ends the loop: setCurrentItem fires onPageSelected, which calls back here
     * with the same index and returns at once.
     */
    private fun selectDay(dayIndex: Int, smoothScroll: Boolean = true) {
        if (mSelectedDayIndex == dayIndex) return
        mSelectedDayIndex = dayIndex
        // Rebinds every bar so the old and new selections both refresh their isSelected state.
        mBarChartAdapter?.notifyDataSetChanged()
        dataBinding.viewPager2.setCurrentItem(dayIndex, smoothScroll)
        // Keeps the selected bar on screen in the horizontal chart.
        dataBinding.recyclerView.scrollToPosition(dayIndex)
    }

    /**
     * Returns the day of month from 1 to 31, or 0 for any failure. Because parsing is strict, an
     * out-of-range month or day throws instead of rolling over, which also yields 0.
     */
    private fun extractDayFromDate(dateStr: String): Int {
        return try {
            originalTimeFormat.isLenient = false
            val date = originalTimeFormat.parse(dateStr)
            val calendar = Calendar.getInstance()
            calendar.time = date!!
            calendar.get(Calendar.DAY_OF_MONTH) // 返回 1~31
        } catch (e: Exception) {
            0
        }
    }
    /**
     * Keys are parsed as "yyyy-MM-dd" and re-keyed by day of month, then sorted by ascending day.
     * Keys that fail to parse give day 0 and are dropped. Only days present as keys produce list
     * entries. Keys from different months that share a day number collapse into one, and the later
     * in iteration order wins. Example: keys for day 03 with one query and day 01 with two queries
     * become [[two queries], [one query]], and mDays becomes [1, 3].
     */
    private fun convertAndSortViolationMap(originalMap: Map<String, List<Map<String, Any>>>?): MutableList<List<Map<String, Any>>> {
        if (originalMap.isNullOrEmpty()) return mutableListOf()

        // associate keeps the last pair for a repeated day. toSortedMap orders by day number, and
        // the also step records those days into mDays in the same order.
        return originalMap
            .mapNotNull { (dateKey, queryList) ->
                val day = extractDayFromDate(dateKey)
                if (day > 0) day to queryList else null
            }
            .associate { it.first to it.second }
            .toSortedMap()
            .also { mDays = it.keys.toList() }
            .values
            .toMutableList()
    }

    /**
     * Returns the index of the first day with at least one record, or -1 for a null list or one
     * where every day is empty.
     */
    fun List<List<Map<String, Any>>>?.firstNonEmptyInnerListIndex(): Int {
        this ?: return -1
        for ((index, list) in this.withIndex()) {
            if (list.isNotEmpty()) return index
        }
        return -1
    }

    /**
     * One page per day. Each page hosts a vertical list of that day's records.
     */
    inner class ViewPagerAdapter(
        data: MutableList<List<Map<String, Any>>>?,
    ) :
        BaseQuickAdapter<List<Map<String, Any>>, BaseViewHolder>(
            R.layout.item_daily_violation_warning_data_page,
            data
        ) {
        override fun convert(holder: BaseViewHolder, item: List<Map<String, Any>>) {
            holder.getView<RecyclerView>(R.id.recyclerView).let {
                // Holders are recycled, so the divider is added only when none is present.
                // Otherwise each rebind would stack another decoration.
                it.layoutManager = LinearLayoutManager(context)
                if (it.itemDecorationCount == 0) {
                    it.addItemDecoration(
                        RecyclerViewDivider.Builder(this@AIViolationWarningActivity)
                            .setOrientation(RecyclerView.VERTICAL)
                            .setStyle(3)
                            .setColorRes(R.color.color_0a000000)
                            .setSize(1f)
                            .setMarginLeft(32f)
                            .setMarginRight(32f)
                            .build()
                    )
                }
                // The empty text is hidden when the day has any records.
                holder.setGone(R.id.tv_empty, item.size > 0)
                val dailyViolationWarningDataAdapter = DailyViolationWarningDataAdapter(item)
                dailyViolationWarningDataAdapter.addChildClickViewIds(R.id.tv_stu_name)
                it.adapter = dailyViolationWarningDataAdapter
                // Tapping a student name reopens this activity in student mode for that student,
                // carrying over the current classId and className.
                dailyViolationWarningDataAdapter.setOnItemChildClickListener { adapter, view, position ->
                    val clickedItem = dailyViolationWarningDataAdapter.getItem(position)
                    // The id is read as a Double and then converted, so the map must hold it as a
                    // Double; another number type throws ClassCastException.
                    val studentId = (clickedItem["studentId"] as Double?)?.toLong()
                    val studentName = clickedItem["studentName"] as String?
                    start(this@AIViolationWarningActivity, classId, className, studentId, studentName)
                }
            }
        }
    }

    /**
     * Binds one day's records; each map supplies studentName, query and createdDate.
     */
    inner class DailyViolationWarningDataAdapter(
        data: List<Map<String, Any>>,
    ) :
        BaseQuickAdapter<Map<String, Any>, BaseViewHolder>(
            R.layout.item_daily_violation_warning_data_list,
            data as MutableList<Map<String, Any>>
        ) {

        override fun convert(holder: BaseViewHolder, item: Map<String, Any>) {
            // The name is hidden in student mode, since the whole screen is one student.
            holder.setGone(R.id.tv_stu_name, isIndividualViolationWarning)
            holder.setText(
                R.id.tv_stu_name,
                item["studentName"] as String? ?: ""
            )
            holder.setText(
                R.id.tv_content,
                item["query"] as String? ?: ""
            )
            // createdDate is epoch milliseconds held as a Double. A missing value formats as time
            // 0.
            holder.setText(
                R.id.tv_time,
                totalTimeFormat.format(
                    Date((item["createdDate"] as Double?)?.toLong() ?: 0L)
                )
            )
        }
    }

    /**
     * One bar per day, with height scaled against maxValue.
     */
    inner class BarChartAdapter(
        data: MutableList<List<Map<String, Any>>>?,
    ) :
        BaseQuickAdapter<List<Map<String, Any>>, BaseViewHolder>(
            R.layout.item_bar_chart,
            data
        ) {

        /**
         * Pixel height given to a bar whose record count equals maxValue.
         */
        private val maxHeight =
            resources.getDimensionPixelSize(R.dimen.dp_276)

        /**
         * Assigned by the observer before setNewInstance, so bars bound from new data use the new
         * maximum.
         */
        var maxValue = 0

        override fun convert(holder: BaseViewHolder, item: List<Map<String, Any>>) {
            val barView = holder.getView<View>(R.id.barView)
            val dateText = holder.getView<TextView>(R.id.dateText)

            val params = barView.layoutParams
            // Height is count × maxHeight / maxValue. With maxHeight 800 px, maxValue 4 and 1
            // record, the bar is 200 px. An empty day gets 1 px and is also hidden below.
            params.height = if (item.size == 0) {
                1
            } else {
                (item.size * maxHeight * 1f / maxValue).toInt()
            }
            barView.layoutParams = params

            barView.isSelected = holder.adapterPosition == mSelectedDayIndex
            barView.visibility = if (item.size == 0) View.GONE else View.VISIBLE

            // The label comes from mDays at the same position, so mDays must match the adapter
            // data in length and order.
            dateText.text = mDays[holder.adapterPosition].toString()
            dateText.isSelected = holder.adapterPosition == mSelectedDayIndex
        }
    }
}
