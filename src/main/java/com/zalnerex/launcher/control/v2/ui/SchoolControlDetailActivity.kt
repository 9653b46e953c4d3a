/*
 * Shows and edits one class's school-control settings: a list of per-day time periods, a master
 * control switch and a holiday switch. launch puts the class id in a companion field and the class
 * name in the bundle, and the view model comes from a store keyed by that id. The view model's
 * classModeConfigResponse LiveData drives the screen: each emission refreshes both switches,
 * replaces the adapter's rows and leaves batch mode. User edits go back through the view model's
 * request methods, and each request is preceded by a permission check. Batch-mode state lives in
 * the adapter, and updateBatchLayoutVisible syncs the surrounding widgets to it.
 */
package com.zalnerex.launcher.control.v2.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.data.entity.ClassModeConfigResponse
import com.zalnerex.launcher.common.data.entity.Period
import com.zalnerex.launcher.common.data.entity.PeriodConfig
import com.zalnerex.launcher.common.ext.toCloseTemporaryText
import com.zalnerex.launcher.common.widget.dialog.DialogProvider
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.component.ext.setRippleColor
import com.zalnerex.launcher.component.ext.showView
import com.zalnerex.launcher.component.pop.PopUtil
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.v2.adapter.SchoolControlPeriodConfigAdapter
import com.zalnerex.launcher.control.v2.data.ControlStatus
import com.zalnerex.launcher.control.v2.utils.DateTimeUtils
import com.zalnerex.launcher.control.v2.utils.OtherUtils
import com.zalnerex.launcher.control.v2.utils.RelieveCallback
import com.zalnerex.launcher.control.v2.utils.SelectControlTimeDialog
import com.zalnerex.launcher.control.v2.viewmodel.PackageListViewModel
import com.zalnerex.launcher.data.util.ext.MyViewModelLazy
import com.zalnerex.launcher.data.util.ext.VMStore
import com.zalnerex.launcher.data.util.ext.get
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.zalnerex.launcher.data.util.ext.vmStores
import com.zalnerex.launcher.router.ZRouter

class SchoolControlDetailActivity : AbsActivity() {
    companion object {
        /**
         * The class id reaches the activity only through this static field, so launch must set it
         * before the activity is constructed; the view model scope name is read from it at that
         * point.
         */
        private var sClassId: Long? = null

        fun launch(context: Context, classId: Long, className: String) {
            sClassId = classId
            val bundle = Bundle().apply {
                putString(CLASS_NAME, className)
            }
            ZRouter.build(SchoolControlDetailActivity::class.java, bundle).navigate(context)
        }

        const val CLASS_NAME = "class_name"
    }

    private var className: String? = null

    // 按班级共享 ViewModel
    private val packageListViewModel: PackageListViewModel by run {
        // The run block executes during construction, not on first access, so the scope name is
        // fixed then; e.g. id 42 gives "control_classes_42", and an unset id gives
        // "control_classes_null". Only the view model itself is resolved later, through
        // MyViewModelLazy.
        val scopeName = "control_classes_$sClassId"
        val factory = obtainViewModelFactory()
        // An existing store for the same scope is reused, so detail screens for the same class
        // share one PackageListViewModel; otherwise a new store is created and recorded under that
        // name.
        val store = if (vmStores.keys.contains(scopeName)) {
            vmStores[scopeName]!!
        } else {
            VMStore().also { vmStores[scopeName] = it }
        }
        store.register(this@SchoolControlDetailActivity)
        // Uses the app factory when obtainViewModelFactory returns one, and otherwise falls back
        // to NewInstanceFactory.
        MyViewModelLazy(
            { this@SchoolControlDetailActivity },
            PackageListViewModel::class,
            { store.viewModelStore },
            { factory ?: ViewModelProvider.NewInstanceFactory() }
        )
    }

    /**
     * Starts with no rows; the classModeConfigResponse observer fills it.
     */
    private val adapter = SchoolControlPeriodConfigAdapter(this, emptyList())

    private lateinit var schoolControlContentView: View

    override fun statusBarColor(): Int {
        return R.color.white
    }

    override fun init(savedInstanceState: Bundle?) {
        // The inflated root is kept because the relieve popup opened from the control switch
        // anchors to it.
        schoolControlContentView = View.inflate(this, R.layout.act_school_control_detail, null)
        setContentView(schoolControlContentView)

        initTitle()

        initSchoolControl()
    }

    private fun initTitle() {
        className = intent.getStringExtra(CLASS_NAME)
        findViewById<TextView>(R.id.tv_title).text = className + " | 校园管控"
        setupActionBar(findViewById<Toolbar>(R.id.toolbar)) {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.nav_back_grey_selector)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initSchoolControl() {
        findViewById<RecyclerView>(R.id.periodRv).layoutManager = LinearLayoutManager(this)
        adapter.apply {
            // Tapping a row opens the time picker prefilled with that row's range. On confirm, the
            // row's Period is changed in place as minutes from day start (08:30 becomes 510), only
            // that row is redrawn, and only that one PeriodConfig is sent.
            itemCallback = { data, pos ->
                if (packageListViewModel.hasSchoolControlSwitchPermission()) {
                    val title = resources.getString(R.string.forbid_time_area)
                    SelectControlTimeDialog.createTimeControlSelector(title, data.periods.start.toLong(), data.periods.end.toLong(), object : SelectControlTimeDialog.IOnCallbackSelectTime {
                        override fun callbackTime(startTime: Long, endTime: Long) {
                            data.periods.apply {
                                start = DateTimeUtils.getMinutesFromDayStart(startTime).toInt()
                                end = DateTimeUtils.getMinutesFromDayStart(endTime).toInt()
                            }
                            adapter.notifyItemChanged(pos)
                            packageListViewModel.requestSchoolControlPeriods(listOf(data))
                        }
                    }).show(supportFragmentManager)
                }
            }
            // Mirrors the adapter's isAll flag on the select-all icon and re-evaluates whether
            // batch config is enabled.
            itemSelectedCallback = { isAll ->
                findViewById<ImageView>(R.id.selectAllIv).isSelected = isAll
                updateBatchLayoutVisible()
            }
        }
        findViewById<RecyclerView>(R.id.periodRv).adapter = adapter

        // Each new config, null included, replaces the rows, takes the adapter out of batch mode
        // and clears the select-all icon.
        packageListViewModel.classModeConfigResponse.observe(this) {
            updateSchoolControl(it)
            adapter.setDataList(it?.periodConfigs)
            resetBatchLayoutVisible()
        }

        findViewById<TextView>(R.id.closeBatchTv).apply {
            setRippleColor()
            onClick {
                // Clears every row's selection before leaving batch mode, so the next batch
                // session starts with batch config disabled.
                adapter.dataList.forEach { d -> d.selected = false }
                resetBatchLayoutVisible()
            }
        }
        findViewById<TextView>(R.id.batchConfigTv).apply {
            setRippleColor()
            onClick {
                if (packageListViewModel.hasSchoolControlSwitchPermission()) {
                    val title = resources.getString(R.string.forbid_time_area)
                    // Unlike the single-row picker, this one has no prefilled range. The chosen
                    // range is applied only to the selected rows, through doModifyPeriods.
                    val selector = SelectControlTimeDialog.createTimeControlSelector(title, object : SelectControlTimeDialog.IOnCallbackSelectTime {
                        override fun callbackTime(startTime: Long, endTime: Long) {
                            val start = DateTimeUtils.getMinutesFromDayStart(startTime)
                            val end = DateTimeUtils.getMinutesFromDayStart(endTime)
                            doModifyPeriods(start.toInt(), end.toInt())
                        }
                    })
                    selector.show(supportFragmentManager)
                }
            }
        }
        findViewById<ImageView>(R.id.selectAllIv).onClick {
            // Toggles the icon and copies its state to every row. Batch config is then enabled
            // exactly when select-all is on, so deselecting all disables it.
            it.isSelected = !it.isSelected
            adapter.dataList.forEach { d -> d.selected = it.isSelected }
            adapter.notifyChangedAll()

            findViewById<TextView>(R.id.batchConfigTv).isEnabled = it.isSelected
        }

        // 校园管控模式
        updateBatchLayoutVisible()
        // Flips the adapter's batch mode, then shows or hides the batch bar to match.
        findViewById<TextView>(R.id.batchOperateTv).onClick {
            adapter.switchBatchOperating(!adapter.isBatchOperating)
            updateBatchLayoutVisible()
        }
        findViewById<TextView>(R.id.clearPeriodConfigTv).onClick {
            if (packageListViewModel.hasSchoolControlSwitchPermission()) {
                DialogProvider.Builder()
                    .title("清空当前所有时段设置？")
                    .message("清空后，设置将恢复为默认全天24小时")
                    .negative()
                    .positive("清空") {
                        // With ignoreSelected, every row is sent with 0 to 1440 minutes, a range
                        // that covers the full 24-hour day.
                        doModifyPeriods(0, 24 * 60, true)
                    }
                    .build().show(supportFragmentManager)
            }
        }

        // 关闭校园管控
        findViewById<LinearLayout>(R.id.school_control)?.onClick {
            // The explanation popup anchors to the tip view and is skipped if that view is absent.
            findViewById<View>(R.id.school_control_tip)?.let {
                PopUtil.getControlV2Explain(it, PopUtil.CONTROL_V2_SCHOOL_EXPLAIN, true)
            }
        }
        findViewById<ImageView>(R.id.school_control_switch)?.onClick {
            // Taps are ignored until page info with a class config has loaded, and also when the
            // user lacks permission.
            val classModeConfigResponse = packageListViewModel.pageInfo.get()?.classModeConfigResponse ?: return@onClick
            if (!packageListViewModel.hasSchoolControlSwitchPermission()) return@onClick
            // Only an explicit true takes the relieve popup, matching what the switch shows. Both
            // false and null re-enable control directly.
            if (classModeConfigResponse.locked != true) {
                packageListViewModel.requestSchoolControlState(true, null, ControlStatus.OPEN_CONTROL)
            } else {
                // With locked true, the relieve popup decides how control is lifted. Its callback
                // always sends false for the state, with the chosen status and disableUntil; the
                // package name passed is empty.
                OtherUtils.showRelievePopWindow(this@SchoolControlDetailActivity, schoolControlContentView, "", object : RelieveCallback {
                    override fun switchStateCallback(packageName: String, status: ControlStatus, disableUntil: Long?) {
                        // An OPEN_CONTROL choice is sent as PAUSE_CONTROL; every other status
                        // passes through unchanged.
                        val controlStatus = when (status) {
                            ControlStatus.OPEN_CONTROL -> ControlStatus.PAUSE_CONTROL
                            else -> status
                        }
                        packageListViewModel.requestSchoolControlState(false, disableUntil, controlStatus)
                    }
                })
            }
        }

        // 假期切换
        findViewById<LinearLayout>(R.id.school_holiday_root)?.onClick {
            // This permission comes from teacherAuthResponse.schoolModeEditEnabled, not
            // hasSchoolControlSwitchPermission. The requested state is the inverse of the switch's
            // current selection, and a missing switch counts as off, so true is requested.
            val teacherAuthResponse = (packageListViewModel.pageInfo.get() ?: return@onClick).teacherAuthResponse
            if (teacherAuthResponse?.schoolModeEditEnabled == true) {
                packageListViewModel.requestSchoolControlHolidayState(!(findViewById<ImageView>(R.id.school_holiday_switch)?.isSelected ?: false))
            } else {
                showToast("暂无权限")
            }
        }
    }

    /**
     * Builds a fresh PeriodConfig per chosen row, keeping its day and using the given range; local
     * rows are not mutated here, unlike the single-row edit. With no rows it returns without a
     * request. For example, two selected days with 480 and 1020 send two configs covering 08:00 to
     * 17:00. If no row is selected and ignoreSelected is false, an empty list is still sent.
     */
    internal fun doModifyPeriods(startMinutes: Int, endMinutes: Int, ignoreSelected: Boolean = false) {
        if (adapter.dataList.isEmpty()) return
        // Sized to the full row count, which is the upper bound of configs added.
        val periods = ArrayList<PeriodConfig>(adapter.dataList.size)
        adapter.dataList.filter { ignoreSelected || it.selected }.forEach {
            periods.add(PeriodConfig(it.day, Period(startMinutes, endMinutes)))
        }
        packageListViewModel.requestSchoolControlPeriods(periods)
    }

    /**
     * Order matters: the adapter leaves batch mode and the icon is cleared before
     * updateBatchLayoutVisible reads that state.
     */
    private fun resetBatchLayoutVisible() {
        adapter.switchBatchOperating(false)
        findViewById<ImageView>(R.id.selectAllIv).isSelected = false
        updateBatchLayoutVisible()
    }

    /**
     * 批量操作布局的可见性
     */
    private fun updateBatchLayoutVisible() {
        // The clear button shows only outside batch mode and the batch bar only inside it. Batch
        // config is enabled when any row is selected. Both switches are disabled while batching.
        adapter.run {
            val batchOperating = isBatchOperating
            findViewById<TextView>(R.id.clearPeriodConfigTv).showView(!batchOperating) // 清空当前所有时段设置
            findViewById<LinearLayout>(R.id.batchOperateRoot).showView(batchOperating)
            findViewById<TextView>(R.id.batchConfigTv).apply {
                isEnabled = dataList.find { it.selected } != null
            }

            findViewById<ImageView>(R.id.school_control_switch).isEnabled = !batchOperating
            findViewById<LinearLayout>(R.id.school_holiday_root).isEnabled = !batchOperating
        }
    }

    /**
     * The whole control section is hidden when the response is null. With locked true, the switch
     * is selected and shows the open-control label. Otherwise it is unselected, and the label
     * shows the temporary unlock time when unlockUntil is set, or the not-enabled text when it is
     * not. The holiday switch is selected only when holidayCancel is true, so null counts as off.
     */
    private fun updateSchoolControl(classModeConfigResponse: ClassModeConfigResponse?) {
        findViewById<LinearLayout>(R.id.school_control_root)?.showView(classModeConfigResponse != null)
        if (classModeConfigResponse != null) {
            // 关闭校园管控
            if (classModeConfigResponse.locked == true) {
                findViewById<ImageView>(R.id.school_control_switch)?.isSelected = true
                findViewById<TextView>(R.id.school_control_switch_state)?.text = "开启管控"
            } else {
                findViewById<ImageView>(R.id.school_control_switch)?.isSelected = false
                findViewById<TextView>(R.id.school_control_switch_state)?.text =
                    if (classModeConfigResponse.unlockUntil != null) {
                        "临时解禁至" + classModeConfigResponse.unlockUntil!!.toCloseTemporaryText()
                    } else {
                        "未启用"
                    }
            }

            // 假期切换
            findViewById<ImageView>(R.id.school_holiday_switch)?.isSelected = classModeConfigResponse.holidayCancel == true
        }
    }
}
