/*
 * Shows and edits the usage periods of one app within a class, with AppPeriodViewModel holding the
 * state and doing the loading and saving. init binds the layout and hands the launching intent's
 * app name, package name and ClassEntity to the view model. It then observes the view model's
 * LiveData to drive the progress indicator, the time picker, the adapter's editable flag and an
 * empty-state panel. Adding or editing a period goes through modifyPeriods and reqControlPolicy,
 * and the time range that comes back opens a picker whose confirmation returns to
 * addOrModifyPeriodTime. Conflicts reported through onConflictListener open a dialog of affected
 * students, and onDestroy clears that listener and dismisses open widgets.
 */
package com.zalnerex.launcher.control.period

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.data.entity.ClassEntity
import com.zalnerex.launcher.common.data.entity.ControlEntity
import com.zalnerex.launcher.common.data.entity.ControlPolicy
import com.zalnerex.launcher.common.data.entity.ControlResponseEntity
import com.zalnerex.launcher.common.widget.TimePickerWidget
import com.zalnerex.launcher.common.widget.TransItemDecoration
import com.zalnerex.launcher.common.widget.UnusualStatusFragment
import com.zalnerex.launcher.common.widget.refresh.PullToRefreshView
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.adapter.ConflictAdapter
import com.zalnerex.launcher.control.adapter.PeriodAdapter
import com.zalnerex.launcher.control.conflict.ChoiceStudentActivity
import com.zalnerex.launcher.control.databinding.ControlAppPeriodSettingActBinding
import com.zalnerex.launcher.data.util.ext.obtainViewModel

class ControlAppPeriodSettingActivity : AbsActivity() {

    private lateinit var viewModel: AppPeriodViewModel
    private lateinit var dataBinding: ControlAppPeriodSettingActBinding
    private var adapter: PeriodAdapter? = null
    private var timePickerWidget: TimePickerWidget? = null

    companion object {
        private const val APP_NAME = "app_name"
        private const val PACKAGE_NAME = "package_name"
        private const val CLASS_ENTITY = "class_entity"

        /**
         * Launches with request code 0; init reads the three extras back under the same private
         * keys, so both sides must stay in step.
         */
        fun startForResult(activity: Activity, appName: String, packageName: String, classEntity: ClassEntity) {
            val intent = Intent(activity, ControlAppPeriodSettingActivity::class.java)
            intent.putExtra(APP_NAME, appName)
            intent.putExtra(PACKAGE_NAME, packageName)
            intent.putExtra(CLASS_ENTITY, classEntity)
            activity.startActivityForResult(intent, 0)
        }
    }

    override fun statusBarColor(): Int {
        return R.color.color_white
    }

    override fun init(savedInstanceState: Bundle?) {
        dataBinding = DataBindingUtil.setContentView(this, R.layout.control_app_period_setting_act)
        dataBinding.lifecycleOwner = this
        viewModel = obtainViewModel(AppPeriodViewModel::class.java).apply {
            val appName = intent.getStringExtra(APP_NAME)
            val packageName = intent.getStringExtra(PACKAGE_NAME)
            val classEntity = intent.getParcelableExtra<ClassEntity>(CLASS_ENTITY)
            // The extras reach the view model before any observer is attached below.
            init(appName, packageName, classEntity)
            dataLoading.observe(this@ControlAppPeriodSettingActivity) {
                this@ControlAppPeriodSettingActivity.progress(it)
            }
            periodTimeRange.observe(this@ControlAppPeriodSettingActivity) {
                showTimePicker(it)
            }
            // A null editable value counts as false.
            controlEditable.observe(this@ControlAppPeriodSettingActivity) {
                adapter?.setEditable(it == true)
            }
            unusualStatus.observe(this@ControlAppPeriodSettingActivity) {
                // A non-null status shows the empty panel and passes the status to the fragment in
                // controlFragmentUnusual; null hides the panel again.
                if (it != null) {
                    findViewById<FrameLayout>(R.id.controlFlFindNothing).visibility = View.VISIBLE
                    val fragment = supportFragmentManager.findFragmentById(R.id.controlFragmentUnusual)
                    if (fragment != null) {
                        (fragment as UnusualStatusFragment).setUi(it.apply {
                            // Swaps one bracketed label for another in the status text, changing
                            // the status object itself before display; a null text is left alone.
                            this.text?.let { text ->
                                this.text = text.replace("「课时设置」", "「添加课时」")
                            }
                        })
                    }
                } else {
                    findViewById<FrameLayout>(R.id.controlFlFindNothing).visibility = View.GONE
                }
            }
        }
        dataBinding.viewModel = viewModel
        // This lambda holds a reference to the activity, which is why onDestroy sets the listener
        // back to null.
        viewModel.onConflictListener = { conflictList, periodsBean ->
            showConflictDialog(conflictList, periodsBean)
        }
        findViewById<Toolbar>(R.id.controlAppPeriodSettingToolbar).setNavigationOnClickListener { onBackPressed() }
        findViewById<RecyclerView>(R.id.controlAppPeriodSettingRecyclerView).apply {
            addItemDecoration(TransItemDecoration())
            layoutManager = LinearLayoutManager(context)
            // Inside apply, the plain adapter assignment sets the RecyclerView's adapter, so also
            // copies it into the activity field for the controlEditable observer and onDestroy.
            adapter = PeriodAdapter(context, viewModel.appPeriodList, viewModel).also {
                this@ControlAppPeriodSettingActivity.adapter = it
            }
        }
        findViewById<PullToRefreshView>(R.id.controlAppPeriodSettingRefreshLayout).apply {
            setOnRefreshListener { viewModel.loadAppPeriod() }
            // post runs the first load on the view's message queue after init returns; later loads
            // come from pull-to-refresh.
            post { viewModel.loadAppPeriod() }
        }
    }

    /**
     * Clearing modifyPeriods marks the next picker as an add, because showTimePicker and onSure
     * both read it to choose between add and edit.
     */
    fun addPeriod(view: View) {
        viewModel.modifyPeriods = null
        viewModel.reqControlPolicy()
    }

    private fun showTimePicker(timeRange: ControlPolicy.PeriodsTimeRange?) {
        // A null range opens nothing; otherwise both the start and the end picker are bounded by
        // the same begin and end strings.
        timeRange?.apply {
            val builder = TimePickerWidget.Builder()
                .startPicker(this.beginTimeStr, this.endTimeStr)
                .endPicker(this.beginTimeStr, this.endTimeStr)
            // In edit mode the picker gets a different title and starts at the period's current
            // begin and end times.
            viewModel.modifyPeriods?.let {
                builder.title("修改课时")
                builder.beginAt(it.beginTime).endAt(it.endTime)
            }
            timePickerWidget = builder.build(this@ControlAppPeriodSettingActivity, object : TimePickerWidget.TimePickerListener {
                override fun onSure(dialog: Dialog, beginTime: Long, endTime: Long) {
                    // modifyPeriods is null for an add and holds the edited period otherwise, and
                    // the view model receives it unchanged.
                    viewModel.addOrModifyPeriodTime(viewModel.modifyPeriods, beginTime, endTime)
                    dialog.dismiss()
                }

                override fun onCancel() {
                }
            }).apply { show() }
        }
    }

    /**
     * Builds a non-cancelable dialog, so it closes only through the cancel or confirm buttons,
     * showing the conflicting students in a three-column grid.
     */
    private fun showConflictDialog(conflictList: List<ControlResponseEntity.StuListBean>, modifyPeriodsBean: ControlEntity.PeriodsBean) {
        val dialog = Dialog(this@ControlAppPeriodSettingActivity, com.zalnerex.launcher.common.R.style.TransparentDialog)
        View.inflate(this@ControlAppPeriodSettingActivity, R.layout.control_conflict_list_dialog, null).apply {
            dialog.setCancelable(false)
            dialog.setContentView(this)
            findViewById<RecyclerView>(R.id.rvContent).apply {
                layoutManager = GridLayoutManager(context, 3)
                this.adapter = ConflictAdapter(context, conflictList)
            }
            val tvSure = findViewById<TextView>(R.id.tvSure)
            val tvCancel = findViewById<TextView>(R.id.tvCancel)
            val tvLookOverDetail = findViewById<TextView>(R.id.tvLookOverDetail).apply {
                // Assigning flags replaces the paint's existing flags with the underline flag
                // alone, and anti-aliasing is then switched back on.
                this.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                this.paint.isAntiAlias = true
            }
            tvCancel.setOnClickListener {
                dialog.dismiss()
            }
            tvSure.setOnClickListener {
                // Confirming changes the conflicting period's status through the view model with
                // the fixed arguments 0 and 1, then closes.
                viewModel.modifyPeriodStatus(modifyPeriodsBean, 0, 1)
                dialog.dismiss()
            }
            // Opens the detail screen for the current class id and leaves the dialog open behind
            // it.
            tvLookOverDetail.setOnClickListener {
                ChoiceStudentActivity.skipToThis(
                    this@ControlAppPeriodSettingActivity,
                    viewModel.classEntity.classId
                )
            }
        }
        dialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the callback stops the view model from reaching this destroyed activity, and
        // dismissing the adapter and picker closes anything they still have open.
        viewModel.onConflictListener = null
        adapter?.dismiss()
        timePickerWidget?.dismiss()
    }
}
