/*
 * Shows one class's monthly AI violation warnings: a summary line, the count of banned students
 * and a list of records, with a month picker and a dialog for banning a student. The activity
 * keeps the chosen month in one shared Calendar, which feeds every view-model request, the picker
 * and the ban dialog. Loads go to the view model, and results come back through LiveData observers
 * that update the views, open the ban dialog or reload the list. The Calendar month is zero-based,
 * so every request adds 1.
 */
package com.zalnerex.launcher.control.v2.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.xh.xhcore.common.util.XHActivityUtil
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.data.entity.AIViolationBanDialogData
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.databinding.ActivityAiViolationMonthDetailBinding
import com.zalnerex.launcher.control.v2.adapter.AIViolationMonthDetailAdapter
import com.zalnerex.launcher.control.v2.viewmodel.AIViolationMonthDetailViewModel
import com.zalnerex.launcher.control.v2.widget.YearMonthPickerDialog
import com.zalnerex.launcher.data.util.ext.MyViewModelLazy
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.data.util.ext.setupActionBar
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** AI 班级警告月度详情页。 */
class AIViolationMonthDetailActivity : AbsActivity() {

    private val viewModel: AIViolationMonthDetailViewModel by MyViewModelLazy(
        { this },
        AIViolationMonthDetailViewModel::class,
        { viewModelStore },
        { obtainViewModelFactory() },
    )
    private val adapter = AIViolationMonthDetailAdapter()
    /**
     * Stays null only when the activity has no intent; a missing extra gives 0.
     */
    private var classId: Long? = null
    private var className: String? = null
    /**
     * Held so the ban-success observer can dismiss the dialog that sent the ban.
     */
    private var currentDialog: AIViolationBanDialog? = null

    private val monthFormat: SimpleDateFormat by lazy { SimpleDateFormat("yyyy年MM月", Locale.getDefault()) }
    lateinit var dataBinding: ActivityAiViolationMonthDetailBinding
    val calendar: Calendar = Calendar.getInstance()

    /**
     * initIntent must run before initView, because the title and month label read className and
     * calendar.
     */
    override fun init(savedInstanceState: Bundle?) {
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_ai_violation_month_detail)
        dataBinding.lifecycleOwner = this
        initIntent()
        initView()
        initObserve()
        reloadData()
    }

    override fun statusBarColor(): Int = R.color.white

    private fun initIntent() {
        classId = intent?.getLongExtra(ARG_CLASS_ID, 0)
        className = intent?.getStringExtra(ARG_CLASS_NAME)
        val year = intent?.getIntExtra(ARG_YEAR, calendar.get(Calendar.YEAR)) ?: calendar.get(Calendar.YEAR)
        // The month extra goes straight into calendar.set, so callers must pass a zero-based
        // month.
        val month = intent?.getIntExtra(ARG_MONTH, calendar.get(Calendar.MONTH)) ?: calendar.get(Calendar.MONTH)
        // Setting day 1 stops a lenient rollover: if today is the 31st and the chosen month has 30
        // days, that day would roll over into the next month.
        calendar.set(year, month, 1)
    }

    private fun initView() {
        dataBinding.toolbar.apply {
            setupActionBar(this) {
                setDisplayShowTitleEnabled(false)
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
            }
        }.setNavigationIcon(R.drawable.nav_back_grey_selector)
        dataBinding.toolbar.setNavigationOnClickListener { onBackPressed() }
        dataBinding.tvTitle.text = if (className.isNullOrEmpty()) {
            getString(R.string.ai_class_violation_warning)
        } else {
            getString(R.string.ai_class_violation_warning_with_class_name, className)
        }
        // Label and requests both read calendar, so they always show the same month.
        dataBinding.tvSelectYearMonth.text = monthFormat.format(calendar.time)
        dataBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        dataBinding.recyclerView.adapter = adapter
        // Any child view click asks for this row's ban detail for the shown month; the answer
        // comes back through banDialogData, which opens the ban dialog.
        adapter.setOnItemChildClickListener { _, _, position ->
            viewModel.loadStudentMuteDetail(
                adapter.data[position],
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
            )
        }
        dataBinding.tvSelectYearMonth.setOnClickListener {
            YearMonthPickerDialog().apply {
                // The month received goes straight into calendar.set, so it is handled as
                // zero-based, like the select_month value passed in.
                onConfirmListener = { year, month ->
                    calendar.set(year, month, 1)
                    dataBinding.tvSelectYearMonth.text = monthFormat.format(calendar.time)
                    reloadData()
                }
            }.removeAndShowDialog(
                supportFragmentManager,
                "AIViolationMonthYearMonthPickerDialog",
                Bundle().apply {
                    putInt("select_year", calendar.get(Calendar.YEAR))
                    putInt("select_month", calendar.get(Calendar.MONTH))
                },
            )
        }
    }

    private fun initObserve() {
        viewModel.dragLoading.observe(this) {}
        viewModel.monthDetailData.observe(this) { response ->
            dataBinding.tvViolationSummary.text = getString(
                R.string.ai_violation_month_detail_summary,
                response.summary.violationStudentCount,
                response.summary.violationCount,
            )
            dataBinding.tvBanCount.text = response.summary.banStudentCount.toString()
            // Copied to a mutable list before it is handed to the adapter.
            val items = response.records.toMutableList()
            adapter.setList(items)
            val empty = items.isEmpty()
            // An empty month hides the list and shows the empty view instead.
            dataBinding.recyclerView.visibility = if (empty) View.GONE else View.VISIBLE
            dataBinding.tvEmpty.visibility = if (empty) View.VISIBLE else View.GONE
        }
        viewModel.banDialogData.observe(this) { dialogData ->
            dialogData?.let {
                showBanDialog(it)
                // Clears the value once shown, so the same dialog does not open again when the
                // observer gets the last value again, for example after recreation. The null check
                // skips that cleared value.
                viewModel.clearBanDialogData()
            }
        }
        viewModel.submitBanSuccess.observe(this) { success ->
            if (success == true) {
                // Closes the dialog that sent the ban and reloads, so the counts and records
                // include the new ban.
                currentDialog?.dismiss()
                currentDialog = null
                reloadData()
            }
        }
        viewModel.messageData.observe(this) { message ->
            message?.let { showToast(it) }
        }
    }

    /**
     * Sends a 1-based month, so January (Calendar.MONTH 0) is requested as 1.
     */
    fun reloadData() {
        viewModel.loadMonthDetail(
            classId,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
        )
    }

    private fun showBanDialog(dialogData: AIViolationBanDialogData) {
        AIViolationBanDialog().apply {
            year = calendar.get(Calendar.YEAR)
            month = calendar.get(Calendar.MONTH) + 1
            this.dialogData = dialogData
            // The student ID comes from the dialog data captured here, so the ban goes to the
            // student whose detail opened this dialog.
            onConfirmListener = { duration ->
                viewModel.submitBan(
                    dialogData.studentId,
                    duration,
                )
            }
            // Stored before show, so a success that arrives at any later point can find the
            // dialog.
            currentDialog = this
            show(supportFragmentManager)
        }
    }

    companion object {
        private const val ARG_CLASS_ID = "ai_violation_month_class_id"
        private const val ARG_CLASS_NAME = "ai_violation_month_class_name"
        private const val ARG_YEAR = "ai_violation_month_year"
        private const val ARG_MONTH = "ai_violation_month_month"

        /**
         * The month is stored unchanged and later read as zero-based, so January is passed as 0.
         */
        fun start(context: Context, classId: Long?, className: String?, year: Int, month: Int) {
            val intent = Intent().apply {
                putExtra(ARG_CLASS_ID, classId)
                putExtra(ARG_CLASS_NAME, className)
                putExtra(ARG_YEAR, year)
                putExtra(ARG_MONTH, month)
            }
            XHActivityUtil.startActivity(context, AIViolationMonthDetailActivity::class.java, intent)
        }
    }
}
