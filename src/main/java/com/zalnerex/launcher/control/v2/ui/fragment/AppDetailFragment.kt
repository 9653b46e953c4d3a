/*
 * Shows one app's details and its control setup within a class, and lets the user change the
 * control status and open the rule editor. onViewCreated reads the class id and package name from
 * the arguments, wires the clicks, starts observing, and then asks AppDetailViewModel to load.
 * Each loaded AppDetailBean goes to dealView, which fills the header, the switch, the add box and
 * the rule list. A status-change response only refreshes the switch and the status text.
 * controlStatus and disableUntil are shared state: both the load path and the status-change path
 * write them, and the switch click and updateControlStatus read them.
 */
package com.zalnerex.launcher.control.v2.ui.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.data.entity.AppDetailBean
import com.zalnerex.launcher.common.ext.toCloseTemporaryText
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.component.ext.showView
import com.zalnerex.launcher.component.glide.GlideUtils
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.v2.adapter.AppControlRuleAdapter
import com.zalnerex.launcher.control.v2.data.ControlStatus
import com.zalnerex.launcher.control.v2.data.ProgramType
import com.zalnerex.launcher.control.v2.ui.ControlRuleAct
import com.zalnerex.launcher.control.v2.utils.OtherUtils
import com.zalnerex.launcher.control.v2.utils.RelieveCallback
import com.zalnerex.launcher.control.v2.viewmodel.AppDetailViewModel
import com.zalnerex.launcher.data.util.ext.get
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.yanzhenjie.recyclerview.SwipeRecyclerView

/**
 * Also serves as the RelieveCallback for the pop window opened from the switch, so the user's
 * choice there returns through switchStateCallback.
 */
class AppDetailFragment : AbsFragment(), RelieveCallback {
    private lateinit var viewModel: AppDetailViewModel
    /**
     * Created on first use and kept for the fragment's lifetime, so dealView, updateFooter and
     * skip all read the same dataList.
     */
    private val adapter by lazy {
        AppControlRuleAdapter()
    }
    /**
     * Null until dealIntent runs; every request falls back to 0 when it is still null.
     */
    private var classId: Long? = null
    private var appPackageName: String? = null
    /**
     * Holds a ControlStatus value; both the switch click and updateControlStatus branch on it.
     */
    private var controlStatus: Int = 0

    /**
     * Assigned in initEvent and read by updateFooter, so initEvent must run before the first
     * detail result is handled.
     */
    private lateinit var footerView: View
    private var tempStatus: Int = 0
    private var disableUntil: Long? = null

    companion object {
        const val PACKAGE_ID = "package_id"
        const val CLASS_ID = "class_id"

        /**
         * Stores both ids in the arguments Bundle, which dealIntent later reads back.
         */
        fun newInstance(classID: Long, packageId: String): AppDetailFragment {
            val args = Bundle()
            args.apply {
                putLong(CLASS_ID, classID)
                putString(PACKAGE_ID, packageId)
            }
            val fragment = AppDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model is obtained before inflating because onViewCreated uses it right away.
        viewModel = obtainViewModel(AppDetailViewModel::class.java)
        return inflater.inflate(
            R.layout.app_detail_fragment, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters: ids must be read before the load, and the footer and clicks must
        // exist before observers can call dealView.
        dealIntent()
        initView()
        initEvent()
        initObserve()
        viewModel.loadAppDetailInfo(classId?.toLong() ?: 0, appPackageName ?: "")
    }

    private fun initEvent() {
        // The footer is inflated against the list but is attached only by updateFooter.
        requireView().findViewById<SwipeRecyclerView>(R.id.rv_control_rule_list)?.apply {
            footerView = LayoutInflater.from(activity).inflate(R.layout.item_add_rule, this, false)
            footerView.setOnClickListener {
                // The footer adds a new rule that is not an every-day item.
                skip(true)
            }
            // The position indexes the adapter's dataList, so the clicked rule opens in edit mode.
            setOnItemClickListener { itemView, adapterPosition ->
                skip(false, clickItem = this@AppDetailFragment.adapter.dataList[adapterPosition])
            }
        }


        requireView().findViewById<SwipeRecyclerView>(R.id.rv_control_rule_list)
            ?.adapter = adapter

        requireView().findViewById<FrameLayout>(R.id.fl_add_control)?.onClick {
            // The empty-state add box starts a new rule with isEveryDayItem set to true.
            skip(true, true)
        }

        requireView().findViewById<ImageView>(R.id.switchButton)?.onClick {
            // Does nothing until the detail has loaded.
            viewModel.appDetailInfo.get()?.also {
                // 没有权限
                if (it.teacherAuthResponse?.configSwitchEnabled == false) {
                    showToast("暂无权限")
                    return@onClick
                }
                // 修改开关状态
                if (controlStatus == ControlStatus.PAUSE_CONTROL.value || controlStatus == ControlStatus.OPEN_CONTROL.value) {
                    // 暂停管控
                    OtherUtils.showRelievePopWindow(
                        activity,
                        requireView().findViewById<ConstraintLayout>(R.id.root_view),
                        appPackageName
                            ?: "", this
                    )
                } else if (controlStatus == ControlStatus.CLOSE_CONTROL.value) {
                    // 开启
                    viewModel.requestChangeControlSwitchState(
                        classId
                            ?.toLong() ?: 0,
                        appPackageName
                            ?: "", ControlStatus.OPEN_CONTROL.value, null
                    )
                }
            }
        }
    }

    private fun initObserve() {
        viewModel.apply {
            // Every detail result rebuilds the whole screen through dealView.
            appDetailInfo.observe(this@AppDetailFragment.viewLifecycleOwner) {
                dealView(it)
            }
            // Only a non-null status overwrites local state; disableUntil is taken from every
            // response, so a response without it clears the previous value.
            changeStatusResponse.observe(this@AppDetailFragment.viewLifecycleOwner) {
                it?.status?.also {
                    controlStatus = it
                }
                it?.also { response ->
                    this@AppDetailFragment.disableUntil = response.disableUntil
                }
                updateControlStatus()
            }
        }
    }

    private fun dealIntent() {
        appPackageName = arguments?.getString(PACKAGE_ID)
        // Bundle.getLong yields 0 when the key is absent; the value is null only when there are no
        // arguments.
        classId = arguments?.getLong(CLASS_ID)
    }

    private fun initView() {

    }

    private fun dealView(appDetailBean: AppDetailBean) {
        val appDetailDTO = appDetailBean.appDetailDTO
        val controlConfigResponse = appDetailBean.controlConfigResponse
        val teacherAuthResponse = appDetailBean.teacherAuthResponse

        // A missing config counts as not under control.
        val underControl = controlConfigResponse?.underControl ?: false

        appDetailDTO?.also { appDetailDTO->
            (appDetailDTO.beautifyIcon ?: appDetailDTO.icon).let { icon ->
                if (activity != null)
                    GlideUtils.loadImage(requireView().findViewById(R.id.iv_app_icon), icon)
            }

            requireView().findViewById<TextView>(R.id.tv_app_name)?.text = appDetailDTO.appName
            requireView().findViewById<TextView>(R.id.tv_app_describe)?.text =
                if (TextUtils.isEmpty(appDetailDTO.description)) "暂无描述" else appDetailDTO.description
            // A type code that is unknown or null is shown as the APP description.
            requireView().findViewById<TextView>(R.id.tv_app_type)?.text = appDetailDTO.programType?.let {
                when (it) {
                    ProgramType.APP.value -> ProgramType.APP.des
                    ProgramType.PLUGIN.value -> ProgramType.PLUGIN.des
                    ProgramType.EXTERNAL.value -> ProgramType.EXTERNAL.des
                    else -> ProgramType.APP.des
                }
            } ?: ProgramType.APP.des
        }

        // A fresh load resets local status and pause time from the server config, overwriting any
        // earlier status-change response.
        controlStatus = controlConfigResponse.status
        disableUntil = controlConfigResponse.disableUntil
        tempStatus = controlStatus

        // The control layout and the "no control needed" views are mutually exclusive, both
        // switched on underControl.
        requireView().findViewById<LinearLayout>(R.id.ll_controlLayout)
            .showView(underControl)

        requireView().findViewById<TextView>(R.id.tv_no_control_text)
            .showView(!underControl)
        requireView()
            .findViewById<FrameLayout>(R.id.fl_noNeedControl)
            .showView(!underControl)

        if (underControl) {
            requireView().findViewById<ImageView>(R.id.switchButton).showView(true)
            requireView().findViewById<TextView>(R.id.tv_control_status).showView(true)
            updateControlStatus()


            val configs = controlConfigResponse.configs
            // finalHideAddButton is true when there are no rules, and that value is what makes
            // fl_add_control visible.
            val finalHideAddButton: Boolean = if (!configs.isNullOrEmpty()) {
                false
            } else {
                // 没有规则时显示添加控件
                true
            }
            requireView().findViewById<FrameLayout>(R.id.fl_add_control)
                ?.showView(finalHideAddButton)
            // Without edit permission the add box stays visible but is disabled and its text reads
            // as having no rules.
            if (teacherAuthResponse?.configEditEnabled == true) {
                requireView().findViewById<TextView>(R.id.tv_add_control)?.text = "+ 添加管控规则"
                requireView().findViewById<TextView>(R.id.tv_add_control)?.isSelected = false
                requireView().findViewById<FrameLayout>(R.id.fl_add_control)?.setEnabled(true)
            } else {
                requireView().findViewById<TextView>(R.id.tv_add_control)?.text =
                    "暂无管控规则"
                requireView().findViewById<TextView>(R.id.tv_add_control)?.isSelected = true
                requireView().findViewById<FrameLayout>(R.id.fl_add_control)?.setEnabled(false)
            }

            if (!finalHideAddButton) {
                requireView().findViewById<SwipeRecyclerView>(R.id.rv_control_rule_list)
                    ?.showView(true)
                // The view model receives the configs before the adapter does.
                viewModel.dealConfigData(configs.orEmpty())
                adapter.setDataList(configs.orEmpty())
            } else {
                // With no rules, the old data is dropped so updateFooter counts zero days.
                adapter.dataList.clear()
                requireView().findViewById<SwipeRecyclerView>(R.id.rv_control_rule_list)
                    ?.showView(false)
            }

            adapter.isShowSkip = true
            adapter.notifyDataSetChanged()
            // Runs after the adapter's data is set, because the footer decision counts that data.
            updateFooter(teacherAuthResponse?.configEditEnabled)
        }
    }

    private fun updateFooter(auth: Boolean?) {
        // 规则未覆盖全部 7 天且有编辑权限时，在列表末尾显示添加 footer
        // 没有编辑规则，移除编辑控件
        var controlDaySize = 0
        // Day counts are summed across rules; for example, rules with 2 and 3 days give 5, which
        // is below 7, so with edit permission the footer is shown.
        adapter.dataList.forEach {
            controlDaySize += it.days.size
        }
        if (controlDaySize < 7 && auth == true) {
            // The footer is removed first so that repeated loads do not add it twice.
            requireView().findViewById<SwipeRecyclerView>(R.id.rv_control_rule_list)
                ?.removeFooterView(footerView)
            requireView().findViewById<SwipeRecyclerView>(R.id.rv_control_rule_list)
                ?.addFooterView(footerView)
        } else {
            requireView().findViewById<SwipeRecyclerView>(R.id.rv_control_rule_list)
                ?.removeFooterView(footerView)
        }
    }

    private fun updateControlStatus() {
        // In OPEN the switch is selected; in CLOSE it is unselected, and the text becomes the
        // pause text plus the formatted end time when disableUntil is set. Any other value clears
        // the text and leaves the switch as it was.
        requireView().findViewById<TextView>(R.id.tv_control_status).text = when (controlStatus) {
            ControlStatus.OPEN_CONTROL.value -> {
                requireView().findViewById<ImageView>(R.id.switchButton)?.isSelected = true
                ControlStatus.OPEN_CONTROL.des
            }
            ControlStatus.CLOSE_CONTROL.value -> {
                requireView().findViewById<ImageView>(R.id.switchButton)?.isSelected = false
                if (disableUntil == null) ControlStatus.CLOSE_CONTROL.des else {
                    ControlStatus.PAUSE_CONTROL.des + "至" + disableUntil?.toCloseTemporaryText()
                }
            }
            else -> ""
        }

    }

    /**
     * Called from the relieve pop window; it forwards the chosen status and optional end time, and
     * the result arrives through changeStatusResponse.
     */
    override fun switchStateCallback(packageName: String, status: ControlStatus, disableUntil: Long?) {
        viewModel.requestChangeControlSwitchState(
            classId
                ?.toLong() ?: 0, packageName, status.value,
            disableUntil
        )
    }

    private fun skip(
        isNewAdd: Boolean,
        isEveryDayItem: Boolean = false,
        clickItem: AppDetailBean.Configs? = null
    ) {
        // Returns silently when the detail is not loaded yet.
        val appDetailBean = viewModel.appDetailInfo.get() ?: return
        // 没有权限
        val teacherAuthResponse = appDetailBean.teacherAuthResponse
        if (teacherAuthResponse?.configEditEnabled != true) {
            showToast("暂无权限")
            return
        }

        // When editing, the days the clicked rule already holds are removed from the disabled set,
        // so the editor lets that rule keep them; a new rule gets an empty preselection.
        val disableDays = viewModel.getDisableDays(adapter.dataList)
        val configId = clickItem?.configId
        // 当前规则已选中的日期
        val nowCheckDayList =
            if (clickItem == null) arrayListOf<Int>() else viewModel.getHasCheckDays(clickItem)
        if (!isNewAdd) {
            disableDays.removeAll(nowCheckDayList)
        }

        // The rule editor receives the mode, the day limits, the current days, the rule id, the
        // package, the class and the rule's periods as JSON.
        ControlRuleAct.toAddEditRuleAct(
            requireActivity(),
            isNewAdd,
            isEveryDayItem,
            disableDays,
            nowCheckDayList,
            configId,
            appPackageName,
            classId,
            viewModel.getPeriodJson(clickItem?.periods)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request code with RESULT_OK triggers a reload; the reload then rebuilds the
        // screen through the appDetailInfo observer.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            viewModel.loadAppDetailInfo(classId?.toLong() ?: 0, appPackageName ?: "")
        }
    }
}
