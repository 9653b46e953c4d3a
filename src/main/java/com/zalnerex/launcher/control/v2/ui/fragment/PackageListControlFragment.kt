/*
 * Shows and edits the app-control settings of one class: a per-app list of control switches,
 * curfew state and time range, holiday auto-release, school-mode control, a violation-warning
 * count and the last modification record. onCreateView inflates and binds the views only once,
 * keeping rootView, but it registers observers and reloads the package info on every call. Click
 * handlers first check permission flags in the ViewModel's current pageInfo. They then either call
 * a request method directly or open a relieve popup, whose callback supplies the status and
 * release time. Results come back as ViewModel LiveData, and the observers apply them to the views
 * and, for curfew and per-app state, to the cached data.
 */
package com.zalnerex.launcher.control.v2.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.data.entity.ClassModeConfigResponse
import com.zalnerex.launcher.common.data.entity.PackageListInfoEntity
import com.zalnerex.launcher.common.ext.toCloseTemporaryText
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.component.ext.showView
import com.zalnerex.launcher.component.pop.PopUtil
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.v2.adapter.PackageControlAdapter
import com.zalnerex.launcher.control.v2.data.ControlStatus
import com.zalnerex.launcher.control.v2.ui.AIViolationWarningActivity
import com.zalnerex.launcher.control.v2.ui.AppDetailActivity
import com.zalnerex.launcher.control.v2.ui.ControlModifyRecordAct
import com.zalnerex.launcher.control.v2.ui.SchoolControlDetailActivity
import com.zalnerex.launcher.control.v2.utils.DateTimeUtils
import com.zalnerex.launcher.control.v2.utils.OtherUtils
import com.zalnerex.launcher.control.v2.utils.RelieveCallback
import com.zalnerex.launcher.control.v2.utils.SelectControlTimeDialog
import com.zalnerex.launcher.control.v2.viewmodel.PackageListViewModel
import com.zalnerex.launcher.control.v2.viewmodel.StudentControlAppsViewModel
import com.zalnerex.launcher.data.util.ext.MyViewModelLazy
import com.zalnerex.launcher.data.util.ext.VMStore
import com.zalnerex.launcher.data.util.ext.createMyViewModelLazy
import com.zalnerex.launcher.data.util.ext.get
import com.zalnerex.launcher.data.util.ext.initAbsViewModel
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.data.util.ext.vMStores
import java.util.Calendar

/**
 * Acts as the RelieveCallback for per-app relieve popups; the scope name selects which shared
 * VMStore holds its PackageListViewModel.
 */
class PackageListControlFragment(viewModelScopeName: String) : AbsFragment(), RelieveCallback {

    companion object {
        const val CLASS_ID = "class_id"
        const val CLASS_NAME = "class_name"
        const val PACKAGE_CONTROL_REQUEST_CODE = 1003
        /**
         * The scope name comes from the class id, so every fragment for the same class shares one
         * store; for example, classId 42 gives "control_classes_42".
         */
        fun newInstance(classId: Long, className: String): PackageListControlFragment {
            val bundle = Bundle().apply {
                putLong(CLASS_ID, classId)
                putString(CLASS_NAME, className)
            }
            return PackageListControlFragment("control_classes_$classId").apply {
                arguments = bundle
            }
        }
    }


    // ViewModel shared through the store registered under the scope name
    private val viewModelDelegate: Lazy<PackageListViewModel> = run {
        // Runs during construction, before any view exists: it reuses the store already saved
        // under this scope name or creates and records a new one.
        val factory = obtainViewModelFactory()
        val store: VMStore
        if (vMStores.keys.contains(viewModelScopeName)) {
            store = vMStores[viewModelScopeName]!!
        } else {
            store = VMStore()
            vMStores[viewModelScopeName] = store
        }
        // Registers this fragment with the store; several fragments with the same scope name all
        // register against one store.
        store.register(this)
        MyViewModelLazy(
            { activity },
            PackageListViewModel::class,
            { store.viewModelStore },
            { factory ?: ViewModelProvider.NewInstanceFactory() }
        )
    }

    /**
     * Unlike the package-list ViewModel, this one uses the fragment's own viewModelStore, so no
     * other fragment shares it.
     */
    private val aiViolationWarningViewModelDelegate: Lazy<StudentControlAppsViewModel> =
        createMyViewModelLazy(
            { activity },
            StudentControlAppsViewModel::class,
            { viewModelStore },
            { obtainViewModelFactory() }
        )

    private var rootView: View? = null
    private var rvContent: RecyclerView? = null
    private var llControl: LinearLayout? = null
    private var llRecord: LinearLayout? = null
    private var tvRecord: TextView? = null
    private var aiClassViolationWarning: RelativeLayout? = null
    private var tvViolationWarningNum: TextView? = null
    private var llContentMore: LinearLayout? = null
    private var tvContentMore: TextView? = null
    private var ivContentMore: ImageView? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var llHoliday: LinearLayout? = null
    private var ivHolidaySwitch: ImageView? = null
    private var tvControlCurfewTime: TextView? = null
    private var ivCurfewsTip: ImageView? = null
    private var ivAppTip: View? = null
    private var ivCurfewSwitch: ImageView? = null
    private var rlCurfews: RelativeLayout? = null
    private var tvCurfewControlStatus: TextView? = null
    private var adapter: PackageControlAdapter? = null
    /**
     * Delegated access creates the ViewModel on first use, which is the initAbsViewModel call in
     * onCreateView.
     */
    private val viewModel: PackageListViewModel by viewModelDelegate
    private val aiViolationWarningViewModel: StudentControlAppsViewModel by aiViolationWarningViewModelDelegate
    /**
     * Stays null until dealIntent runs; the click handlers pass 0 and "" in place of a null id or
     * name.
     */
    private var classId: Long? = null
    private var className: String? = null
    private var schoolControlRoot: LinearLayout? = null
    private var schoolControl: LinearLayout? = null
    private var schoolControlTip: View? = null
    private var schoolControlSwitchRoot: LinearLayout? = null
    private var schoolControlSwitchState: TextView? = null
    private var schoolControlSwitch: ImageView? = null
    private var schoolHolidayRoot: LinearLayout? = null
    private var schoolHolidaySwitch: ImageView? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is built, bound and wired only when rootView is null, so views and listeners
        // survive view recreation. Observers still need new registration because
        // viewLifecycleOwner changes each time.
        if (rootView == null) {
            initAbsViewModel(requireActivity(), viewModel)
            rootView = inflater.inflate(
                R.layout.fragment_package_list_control,
                container, false
            )
            dealIntent()
            initView()
            initEvent()
        }
        initObserve()
        initData()
        return rootView
    }

    private fun dealIntent() {
        // Bundle.getLong returns 0 when the key is missing, so classId is null only when the
        // arguments themselves are null.
        classId = arguments?.getLong(CLASS_ID)
        className = arguments?.getString(CLASS_NAME)
        // The ViewModel gets the id here, before initData starts the first load.
        viewModel.classId = classId
    }

    private fun initView() {
        schoolControlRoot = rootView?.findViewById(R.id.school_control_root)
        schoolControl = rootView?.findViewById(R.id.school_control)
        schoolControlTip = rootView?.findViewById(R.id.school_control_tip)
        schoolControlSwitchRoot = rootView?.findViewById(R.id.school_control_switch_root)
        schoolControlSwitchState = rootView?.findViewById(R.id.school_control_switch_state)
        schoolControlSwitch = rootView?.findViewById(R.id.school_control_switch)
        schoolHolidayRoot = rootView?.findViewById(R.id.school_holiday_root)
        schoolHolidaySwitch = rootView?.findViewById(R.id.school_holiday_switch)
        rvContent = rootView?.findViewById(R.id.rvContent)
        llControl = rootView?.findViewById(R.id.ll_controlLayout)
        refreshLayout = rootView?.findViewById(R.id.refreshLayout)
        llRecord = rootView?.findViewById(R.id.ll_record)
        tvRecord = rootView?.findViewById(R.id.tv_record)
        llHoliday = rootView?.findViewById(R.id.ll_holiday)
        ivHolidaySwitch = rootView?.findViewById(R.id.iv_holiday_switch)
        tvControlCurfewTime = rootView?.findViewById(R.id.tv_control_curfew_time)
        tvCurfewControlStatus = rootView?.findViewById(R.id.tv_curfew_control_status)
        ivCurfewSwitch = rootView?.findViewById(R.id.iv_curfew_switch)
        aiClassViolationWarning = rootView?.findViewById(R.id.ai_class_violation_warning)
        tvViolationWarningNum = rootView?.findViewById(R.id.tv_violation_warning_num)
        llContentMore = rootView?.findViewById(R.id.ll_content_more)
        tvContentMore = rootView?.findViewById(R.id.tv_content_more)
        ivContentMore = rootView?.findViewById(R.id.iv_content_more)
        rlCurfews = rootView?.findViewById(R.id.rl_curfews)
        ivCurfewsTip = rootView?.findViewById(R.id.iv_curfew_tip)
        ivAppTip = rootView?.findViewById(R.id.iv_app_tip)
        // Nested scrolling is turned off so that a scrolling parent moves the list as a whole.
        rvContent?.isNestedScrollingEnabled = false
        rvContent?.layoutManager = LinearLayoutManager(activity)
        // The adapter starts with no data; dealData fills it whenever pageInfo emits.
        adapter = PackageControlAdapter(activity, null)
        rvContent?.adapter = adapter
    }

    private fun initEvent() {
        // A tap on the switch view changes control state, and a tap anywhere else in the row opens
        // the app detail screen.
        adapter?.setOnItemClickListener { view, value, _ ->
            when (view.id) {
                R.id.ivSwitch -> {
                    val pkgInfoEntity = viewModel.pageInfo.get() ?: return@setOnItemClickListener
                    // Only an explicit false blocks the tap here, so a null flag still lets it
                    // through; the other handlers below need an explicit true.
                    if (pkgInfoEntity.teacherAuthResponse?.configSwitchEnabled == false) {
                        showToast("暂无权限")
                        return@setOnItemClickListener
                    }
                    // Paused and open apps both get the relieve popup, which later calls
                    // switchStateCallback on this fragment. A closed app is turned on directly
                    // with no release time. Any other status value does nothing.
                    when (value.status) {
                        ControlStatus.PAUSE_CONTROL.value -> {//解除限控
                            OtherUtils.showRelievePopWindow(
                                activity,
                                rootView,
                                value.appDetailDTO?.packageName ?: "",
                                this
                            )
                        }

                        ControlStatus.OPEN_CONTROL.value -> {//解除限控
                            OtherUtils.showRelievePopWindow(
                                activity,
                                rootView,
                                value.appDetailDTO?.packageName ?: "",
                                this
                            )
                        }

                        ControlStatus.CLOSE_CONTROL.value -> {//开启限控
                            viewModel.requestChangeControlSwitchState(
                                value.appDetailDTO?.packageName ?: "",
                                ControlStatus.OPEN_CONTROL.value,
                                null
                            )
                        }
                    }
                }

                else -> {
                    // Defaults to 0 and empty strings when the id, name or app fields are missing.
                    AppDetailActivity.startActivity(
                        this,
                        classId ?: 0,
                        className ?: "",
                        value.appDetailDTO?.appName ?: "",
                        value.appDetailDTO?.packageName ?: ""
                    )
                }
            }
        }
        aiClassViolationWarning?.onClick {
            activity?.let {
                AIViolationWarningActivity.start(
                    it,
                    classId ?: 0,
                    className ?: ""
                )
            }
        }
        llRecord?.onClick {
            activity?.let {
                ControlModifyRecordAct.startActivity(it, classId ?: 0L)
            }
        }
        // A tap on the section root opens school-control detail, while the inner header only shows
        // an explanation popup anchored to the tip view.
        schoolControlRoot?.onClick {
            SchoolControlDetailActivity.launch(requireContext(), classId ?: 0L, className ?: "")
        }
        schoolControl?.onClick {
            schoolControlTip?.let {
                PopUtil.getControlV2Explain(
                    it,
                    PopUtil.CONTROL_V2_SCHOOL_EXPLAIN,
                    true
                )
            }
        }
        // Needs both the mode config and an explicit schoolModeSwitchEnabled true before it acts.
        schoolControlSwitch?.onClick {
            val pageInfo = viewModel.pageInfo.get() ?: return@onClick
            val classModeConfig = pageInfo.classModeConfigResponse ?: return@onClick
            if (pageInfo.teacherAuthResponse?.schoolModeSwitchEnabled != true) {
                showToast("暂无权限")
                return@onClick
            }
            // Only an explicit true lock state takes the relieve path, matching what the switch shows.
            if (classModeConfig.locked == true) {
                //学校模式开启，进行解除操作
                OtherUtils.showRelievePopWindow(context, rootView, "",
                    object : RelieveCallback {
                        override fun switchStateCallback(
                            packageName: String,
                            status: ControlStatus,
                            disableUntil: Long?
                        ) {
                            // An OPEN_CONTROL choice from the popup is sent as PAUSE_CONTROL, and
                            // every other status passes through unchanged, together with the
                            // chosen release time.
                            var resStatus = status
                            if (resStatus == ControlStatus.OPEN_CONTROL) {
                                resStatus = ControlStatus.PAUSE_CONTROL
                            }
                            viewModel.requestSchoolControlState(
                                false,
                                disableUntil,
                                resStatus
                            )
                        }
                    }
                )
            } else {
                // Turning school mode on sends true with no release time.
                viewModel.requestSchoolControlState(true, null, ControlStatus.OPEN_CONTROL)
            }
        }
        schoolHolidayRoot?.onClick {
            val pageInfo = viewModel.pageInfo.get() ?: return@onClick
            if (pageInfo.teacherAuthResponse?.schoolModeEditEnabled != true) {
                showToast("暂无权限")
                return@onClick
            }
            // Requests the opposite of what the switch shows, and updateSchoolControl sets that
            // from holidayCancel.
            viewModel.requestSchoolControlHolidayState(schoolHolidaySwitch?.isSelected != true)
        }
        llControl?.onClick {
            ivAppTip?.let {
                PopUtil.getControlV2Explain(it, PopUtil.CONTROL_V2_EXPLAIN, true)
            }
        }
        ivCurfewsTip?.onClick {
            rlCurfews?.let {
                PopUtil.getControlV2Explain(
                    it,
                    PopUtil.CONTROL_V2_CURFEW,
                    false
                )
            }
        }
        // Pull-to-refresh reloads the data, and the refreshFlag observer turns the spinner off.
        refreshLayout?.setOnRefreshListener {
            viewModel.loadPackageInfo()
        }
        llContentMore?.onClick {
            // Toggles the adapter's expanded state first, so the label and icon below read the new
            // value.
            adapter?.changeLoadMore()
            tvContentMore?.text = if (adapter?.loadMore == true) "收起" else "查看更多"
            ivContentMore?.setImageResource(
                if (adapter?.loadMore == true) R.mipmap.fold_icon
                else R.mipmap.unfold_icon
            )
        }
        rlCurfews?.onClick {
            val pageInfo = viewModel.pageInfo.get() ?: return@onClick
            if (pageInfo.teacherAuthResponse?.curfewEditEnabled != true) {
                showToast("暂无权限")
                return@onClick
            }
            // Only starts the policy request; the time dialog is opened by the curfewTimeRange
            // observer in initObserve.
            viewModel.reqControlPolicy()
        }
        ivCurfewSwitch?.onClick {
            //控制状态
            val pageInfo = viewModel.pageInfo.get() ?: return@onClick
            val classCurfewResponse = pageInfo.classCurfewResponse ?: return@onClick
            if (pageInfo.teacherAuthResponse?.curfewSwitchEnabled != true) {
                showToast("暂无权限")
                return@onClick
            }
            // Any status other than CLOSE_CONTROL, null included, takes the relieve path; the
            // popup's status goes to the request unchanged, unlike the school-mode handler.
            if (classCurfewResponse.status != ControlStatus.CLOSE_CONTROL.value) {//解除限控
                OtherUtils.showRelievePopWindow(context, rootView, "",
                    object : RelieveCallback {
                        override fun switchStateCallback(
                            packageName: String,
                            status: ControlStatus,
                            disableUntil: Long?
                        ) {
                            viewModel.requestChangeCurfewsState(
                                disableUntil,
                                status.value
                            )
                        }
                    }
                )
            } else {//开启限控
                viewModel.requestChangeCurfewsState(
                    null,
                    ControlStatus.OPEN_CONTROL.value
                )
            }
        }
        llHoliday?.onClick {
            val pageInfo = viewModel.pageInfo.get() ?: return@onClick
            if (pageInfo.teacherAuthResponse?.configEditEnabled != true) {
                showToast("暂无权限")
                return@onClick
            }
            // Requests the opposite of the holiday switch's current selected state.
            viewModel.requestPkgChangeHolidayState(ivHolidaySwitch?.isSelected != true)
        }
    }

    private fun initObserve() {
        //违规预警
        val ca = Calendar.getInstance()
        // Calendar.MONTH counts from 0, so +1 sends the calendar month; a January date gives 0 + 1
        // = 1.
        aiViolationWarningViewModel.loadClassViolationStatistics(
            classId,
            ca.get(Calendar.YEAR),
            ca.get(Calendar.MONTH) + 1,
            false
        )
        aiViolationWarningViewModel.violationStatisticsResponseData.observe(viewLifecycleOwner) {
            // A missing response or count is shown as 0, and the view becomes visible once any
            // result arrives.
            tvViolationWarningNum?.text = (it?.statisticsResponse?.violationCount ?: 0).toString()
            tvViolationWarningNum?.visibility = View.VISIBLE
        }
        viewModel.pageInfo.observe(viewLifecycleOwner) {
            dealData(it)
        }
        viewModel.classModeConfigResponse.observe(viewLifecycleOwner) {
            updateSchoolControl(it)
        }
        viewModel.refreshFlag.observe(viewLifecycleOwner) {
            refreshLayout?.isRefreshing = it
        }
        viewModel.changeStateResponse.observe(viewLifecycleOwner) {
            // Updates only the first row whose package and class id both match, redraws the whole
            // list and then stops the loop. A response for another class id changes nothing.
            adapter?.dataList?.forEach { packageControlInfoEntity ->
                if (packageControlInfoEntity.appDetailDTO?.packageName == it.packageName
                    && classId == it.classId
                ) {
                    packageControlInfoEntity.status = it.status
                    packageControlInfoEntity.disableUntil = it.disableUntil
                    adapter?.notifyDataSetChanged()
                    return@observe
                }
            }
        }
        viewModel.changeCurfewStateResponse.observe(viewLifecycleOwner) {
            updateCurfewsState(it.status, it.disableUntil)
            // Writes the new state into the cached pageInfo so that later taps on the curfew
            // switch see it without a reload.
            viewModel.pageInfo.get()?.classCurfewResponse?.apply {
                status = it.status
                disableUntil = it.disableUntil
            }
        }
        viewModel.holidaySwitchState.observe(viewLifecycleOwner) {
            ivHolidaySwitch?.isSelected = it.autoCancel == true
        }
        viewModel.curfewTimePair.observe(viewLifecycleOwner) {
            // Shows the range as two HH:mm texts joined by a dash.
            tvControlCurfewTime?.text = "${DateTimeUtils.transformDateTextToHHmm(it.first)}-${
                DateTimeUtils.transformDateTextToHHmm(it.second)
            }"
        }
        viewModel.curfewTimeRange.observe(viewLifecycleOwner) {
            val pageInfo = viewModel.pageInfo.get() ?: return@observe
            val classCurfewResponse = pageInfo.classCurfewResponse ?: return@observe
            // The dialog opens with the current curfew start and end (0 when missing) and with the
            // range from the response as its bounds.
            SelectControlTimeDialog.newInstance(
                "夜禁时段",
                classCurfewResponse.start ?: 0L,
                classCurfewResponse.end ?: 0L,
                it.beginTime,
                it.endTime,
                object : SelectControlTimeDialog.IOnCallbackSelectTime {
                    override fun callbackTime(startTime: Long, endTime: Long) {
                        // An end before the start means the range crosses midnight, so one day is
                        // added: start 22:00 and end 06:00 make the end 06:00 + 86,400,000 ms.
                        val realEndTime = if (startTime > endTime) {
                            endTime + 24 * 60 * 60 * 1000L
                        } else {
                            endTime
                        }
                        viewModel.requestChangeCurfewsTime(startTime, realEndTime)
                    }
                }
            ).also {
                // Range checking is turned off so that such wrapped ranges can be chosen.
                it.checkTimeRange = false
                it.show(fragmentManager)
            }
        }
    }

    //学校管控
    private fun updateSchoolControl(classModeConfig: ClassModeConfigResponse?) {
        // The whole school section is hidden when there is no config.
        schoolControlRoot?.showView(classModeConfig != null)
        classModeConfig ?: return
        // Only locked == true shows the switch as on. Otherwise the text shows the
        // temporary-release end from unlockUntil or, when that is null, the not-enabled text.
        if (classModeConfig.locked == true) {
            schoolControlSwitch?.isSelected = true
            schoolControlSwitchState?.text = "开启管控"
        } else {
            schoolControlSwitch?.isSelected = false
            schoolControlSwitchState?.text =
                classModeConfig.unlockUntil?.let { "临时解禁至${it.toCloseTemporaryText()}" } ?: "未启用"
        }
        schoolHolidaySwitch?.isSelected = classModeConfig.holidayCancel == true
    }

    //数据处理
    private fun dealData(pkgInfoEntity: PackageListInfoEntity) {
        aiClassViolationWarning?.showView(pkgInfoEntity.teacherAuthResponse?.violationWarningEnabled)
        adapter?.setDataList(pkgInfoEntity.apps)
        // The expand row appears only when the app count is above the adapter's limit; a null list
        // counts as 0.
        llContentMore?.showView((pkgInfoEntity.apps?.size ?: 0) > PackageControlAdapter.limit)
        llRecord?.showView(pkgInfoEntity.lastTraceResponse != null)
        pkgInfoEntity.lastTraceResponse?.run {
            // A record with neither time nor user stays hidden even though the line above showed
            // it.
            if (lastTime == null && userName == null) {
                llRecord?.showView(false)
            } else {
                llRecord?.showView(true)
                tvRecord?.text = "最近修改: ${lastTime ?: ""} ${userName ?: ""}"
            }

        }
        ivHolidaySwitch?.isSelected = pkgInfoEntity.autoDisableHolidayControl == true
        pkgInfoEntity.classCurfewResponse?.run {
            updateCurfewsState(status, disableUntil)
            // The time text is cleared when start or end is missing.
            if (start != null && end != null) {
                tvControlCurfewTime?.text =
                    "${DateTimeUtils.transformDateTextToHHmm(start ?: 0L)}-${DateTimeUtils.transformDateTextToHHmm(end ?: 0L)}"
            } else {
                tvControlCurfewTime?.text = ""
            }
        }
    }

    private fun updateCurfewsState(status: Int?, disableUntil: Long?) {
        // OPEN selects the switch, and CLOSE clears it and shows the pause text with the end time
        // when disableUntil is set. Any other status gives empty text and leaves the switch
        // unchanged.
        tvCurfewControlStatus?.text = when (status) {
            ControlStatus.OPEN_CONTROL.value -> {
                ivCurfewSwitch?.isSelected = true
                ControlStatus.OPEN_CONTROL.des
            }

            ControlStatus.CLOSE_CONTROL.value -> {
                ivCurfewSwitch?.isSelected = false
                if (disableUntil != null) {
                    "${ControlStatus.PAUSE_CONTROL.des}至${disableUntil.toCloseTemporaryText()}"
                } else {
                    ControlStatus.CLOSE_CONTROL.des
                }
            }

            else -> ""
        }
    }

    private fun initData() {
        // Runs on every onCreateView, so a returning view always reloads its data.
        viewModel.loadPackageInfo()
    }

    //解除操作页面回调
    override fun switchStateCallback(
        packageName: String,
        status: ControlStatus,
        disableUntil: Long?
    ) {
        // Receives the choice from the per-app relieve popups opened in initEvent and sends the
        // chosen status and release time for that package.
        viewModel.requestChangeControlSwitchState(packageName, status.value, disableUntil)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For this request code the spinner is shown at once and the data reloads; the refreshFlag
        // observer turns the spinner off.
        if (requestCode == PACKAGE_CONTROL_REQUEST_CODE) {
            refreshLayout?.isRefreshing = true
            viewModel.loadPackageInfo()
        }
    }

}
