/*
 * Shows one person's control detail for one app. startPersonAppControlDetail packs user, class,
 * package and app data into intent extras, and init copies them into PersonAppControlViewModel
 * before it wires views and observers and asks for data. Every detailInfo update goes through
 * dealData, which fills the app card, derives the control state and then shows either the rule
 * list, a status message or the no-control frame. Tapping the status text opens a state popup
 * whose choice goes back to the view model, and changePersonControlState redraws the status text.
 * Permission for that tap comes from a PackageListViewModel shared per class id through a named
 * VMStore.
 */
package com.zalnerex.launcher.control.v2.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.data.entity.PersonAppDetailBean
import com.zalnerex.launcher.common.ext.toCloseTemporaryText
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.component.ext.showView
import com.zalnerex.launcher.component.glide.GlideUtils
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.v2.adapter.AppControlRuleAdapter
import com.zalnerex.launcher.control.v2.data.ControlStatus
import com.zalnerex.launcher.control.v2.data.PersonControlStateEnum
import com.zalnerex.launcher.control.v2.data.ProgramType
import com.zalnerex.launcher.control.v2.utils.OtherUtils
import com.zalnerex.launcher.control.v2.utils.PersonChangeCallBack
import com.zalnerex.launcher.control.v2.utils.RelieveCallback
import com.zalnerex.launcher.control.v2.viewmodel.PackageListViewModel
import com.zalnerex.launcher.control.v2.viewmodel.PersonAppControlViewModel
import com.zalnerex.launcher.data.util.ext.MyViewModelLazy
import com.zalnerex.launcher.data.util.ext.VMStore
import com.zalnerex.launcher.data.util.ext.VMStores
import com.zalnerex.launcher.data.util.ext.get
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.data.util.ext.setupActionBar
import kotlinx.android.synthetic.main.act_person_app_control_detail.*

/**
 * 个人管控应用详情，独立页面。
 *
 */
class PersonAppControlDetailAct : AbsActivity() {

    // Created on first access, in initView, and then reused; dealData clears and refills this one
    // instance on each detail update.
    private val adapter by lazy { AppControlRuleAdapter() }

    // Returns a color resource id, not a resolved color value.
    override fun statusBarColor(): Int {
        return R.color.white
    }

    // Extra keys shared by the starter, dealIntent and the classId getter, so a key must match on
    // both the write and the read side.
    companion object {
        const val USER_ID = "user_id"
        const val USER_NAME = "user_name"
        const val PACKAGE_ID = "package_id"
        const val CLASS_NAME = "class_name"
        const val CLASS_ID = "class_id"

        const val APP_NAME = "app_name"

        /**
         * Latest class id passed to startPersonAppControlDetail in this process; each screen reads
         * its own class id from the intent.
         */
        private var sClassId: Long? = null

        /**
         * packageId and appName may be null; getStringExtra then returns null on the reading side,
         * and later code replaces that with "" where a non-null value is needed.
         */
        fun startPersonAppControlDetail(
            context: Context,
            userId: Long,
            userName: String,
            packageId: String?,
            classId: Long,
            className: String,
            appName: String?,
        ) {
            sClassId = classId
            val intent = Intent(context, PersonAppControlDetailAct::class.java)
            intent.putExtra(CLASS_ID, classId)
            intent.putExtra(USER_ID, userId)
            intent.putExtra(USER_NAME, userName)
            intent.putExtra(PACKAGE_ID, packageId)
            intent.putExtra(CLASS_NAME, className)
            intent.putExtra(APP_NAME, appName)
            context.startActivity(intent)
        }
    }

    lateinit var viewModel: PersonAppControlViewModel

    // The view model must exist before dealIntent writes into it, and views and observers are set
    // up before initData asks the view model to load.
    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_person_app_control_detail)
        viewModel = obtainViewModel(PersonAppControlViewModel::class.java)
        dealIntent()
        initView()
        initObserve()
        initData()
    }

    private val classId: Long
        get() {
            // Falls back to 0 when the intent carries no class id.
            return intent.getLongExtra(CLASS_ID, 0L)
        }

    // A missing user id becomes 0L and missing strings become null; nothing here rejects them.
    private fun dealIntent() {
        viewModel.userId = intent.getLongExtra(USER_ID, 0L)
        viewModel.userName = intent.getStringExtra(USER_NAME)
        viewModel.className = intent.getStringExtra(CLASS_NAME)
        viewModel.packageName = intent.getStringExtra(PACKAGE_ID)
        viewModel.appName = intent.getStringExtra(APP_NAME)
    }

    private fun initView() {
        setupActionBar(toolbar) {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        toolbar.setNavigationIcon(R.drawable.nav_back_grey_selector)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // The first tap also triggers the lazy packageListViewModel setup. Nothing happens while
        // pageInfo holds null, and access is refused only when configSwitchEnabled is explicitly
        // false, so a null auth response or a null flag lets the popup open.
        tv_control_status.onClick {
            packageListViewModel.pageInfo.get()?.run {
                if (this.teacherAuthResponse?.configSwitchEnabled == false) {
                    showToast("暂无权限")
                } else {
                    val that = this@PersonAppControlDetailAct
                    OtherUtils.singlePersonControlPopWindow(
                        that,
                        root_view,
                        object : PersonChangeCallBack {
                            override fun changePersonState(forceAll: Int) {
                                // A temporary-close choice is not sent at once. It opens a time
                                // dialog, and its callback sends the PERSON_OBEY code together
                                // with disableUntil, ignoring the packageName and status it
                                // receives. A temporary release is thus stored as obey plus an end
                                // time, which dealData turns back into PERSON_CLOSE_TEMPORARY when
                                // the end time is positive.
                                if (forceAll == PersonControlStateEnum.PERSON_CLOSE_TEMPORARY.code) {
                                    OtherUtils.showPauseSelectTimeDialog(
                                        that,
                                        viewModel.packageName ?: "",
                                        object : RelieveCallback {
                                            override fun switchStateCallback(
                                                packageName: String,
                                                status: ControlStatus,
                                                disableUntil: Long?
                                            ) {
                                                viewModel.requestChangePersonControlState(
                                                    PersonControlStateEnum.PERSON_OBEY.code,
                                                    disableUntil
                                                )
                                            }
                                        }
                                    )
                                } else {
                                    // Every other popup choice is sent as its own code with no end
                                    // time.
                                    viewModel.requestChangePersonControlState(forceAll)
                                }
                            }
                        })
                }
            }
        }
        // Uses the class id read from this activity's intent, so each open screen passes its own
        // id even when several were started.
        findViewById<TextView>(R.id.tvViewOperationRecords).onClick {
            ControlModifyRecordAct.startActivity(
                this@PersonAppControlDetailAct,
                classId,
                viewModel.userId,
                viewModel.userName,
                viewModel.packageName
            )
        }
        // The layout manager is set before the adapter so the list can lay out as soon as rows
        // arrive.
        rv_control_rule_list.layoutManager = LinearLayoutManager(this)
        rv_control_rule_list.adapter = adapter
    }

    // ViewModel shared per class through a scoped ViewModelStore
    private val packageListViewModel: PackageListViewModel by lazy {
        // The scope name uses the class id from the intent, so activities opened for the same
        // class id share one store and one PackageListViewModel.
        val scopeName = "control_classes_$classId"
        // The factory may be null, in which case the lazy below falls back to NewInstanceFactory,
        // which needs a no-arg constructor.
        val factory = obtainViewModelFactory()
        val store: VMStore
        // The first activity for a scope creates the store and puts it in the process-wide
        // VMStores map; later ones reuse it.
        if (VMStores.keys.contains(scopeName)) {
            store = VMStores[scopeName]!!
        } else {
            store = VMStore()
            VMStores[scopeName] = store
        }
        // The `by lazy` block executes on first use, so registration happens once per
        // activity instance, after the intent is available.
        store.register(this)
        // The owner is this activity, but the ViewModelStore comes from the shared store, so every
        // screen of the same scope gets the same instance.
        MyViewModelLazy<PackageListViewModel>(
            { this },
            PackageListViewModel::class,
            { store.viewModelStore },
            { factory ?: ViewModelProvider.NewInstanceFactory() }
        ).value
    }

    // Each observer is bound to this activity's lifecycle, so updates stop when it is destroyed.
    private fun initObserve() {
        viewModel.title.observe(this) {
            tv_title?.text = it
        }
        viewModel.detailInfo.observe(this) {
            dealData(it)
        }
        viewModel.changePersonControlState.observe(this) {
            //进行更新状态和设置文案
            setControlStatusText(it)
        }
    }

    /**
     * 设置控制状态的文案和颜色
     */
    private fun setControlStatusText(state: PersonControlStateEnum) {
        // Both closed states are shown in red, and every other state in grey; the text is the
        // state's dec string.
        val textView = tv_control_status
        val color = when (state) {
            PersonControlStateEnum.PERSON_CLOSE -> {
                R.color.red
            }
            PersonControlStateEnum.PERSON_CLOSE_TEMPORARY -> {
                R.color.red
            }
            else -> {
                R.color.color_BBBBBB
            }
        }
        textView.setTextColor(ContextCompat.getColor(textView.context, color))
        textView.text = state.dec
    }

    // Runs again for each value posted to detailInfo, so every branch resets the empty text, the
    // adapter and the footer rather than relying on earlier state.
    private fun dealData(detailDto: PersonAppDetailBean) {
        //应用信息
        val appDetailDTO = detailDto.appDetailDTO
        appDetailDTO?.let {
            // The plain icon is used only when beautifyIcon is null; an empty beautifyIcon string
            // is still passed to Glide.
            val url = appDetailDTO.beautifyIcon ?: appDetailDTO.icon
            GlideUtils.loadImage(iv_app_icon, url)
            tv_app_name?.text = appDetailDTO.appName
            // TextUtils.isEmpty treats null and "" alike, so both show the placeholder.
            tv_app_describe?.text =
                if (TextUtils.isEmpty(appDetailDTO.description)) "暂无描述" else appDetailDTO.description
            // A null or unknown programType value is shown with the APP label.
            tv_app_type?.text = when (appDetailDTO.programType) {
                ProgramType.APP.value -> {
                    ProgramType.APP.des
                }
                ProgramType.PLUGIN.value -> {
                    ProgramType.PLUGIN.des
                }

                ProgramType.EXTERNAL.value -> {
                    ProgramType.EXTERNAL.des
                }

                else -> ProgramType.APP.des
            }
        }
        //设置状态相关
        val personControlStatus = detailDto.forceAll
        // The run receiver is not used. The call passes forceAll and personDisableUntil and uses
        // 0L as its fallback.
        val endTime = personControlStatus.run {
            PersonControlStateEnum.getCloseTemporaryTime(
                personControlStatus,
                detailDto.personDisableUntil,
                0L
            )
        }
        // Any positive end time overrides the forceAll code. For example, an obey code with an end
        // time of 5000 yields PERSON_CLOSE_TEMPORARY, while an end time of 0 maps the code through
        // getEnumByCode.
        val personControlStatusEnum =
            if (endTime > 0L) {
                PersonControlStateEnum.PERSON_CLOSE_TEMPORARY
            } else {
                PersonControlStateEnum.getEnumByCode(personControlStatus)
            }
        setControlStatusText(personControlStatusEnum)
        //规则信息
        //规则非管控则隐藏掉规则列表
        if (detailDto.underControl == true) {
            ll_controlLayout?.showView(true)
            fl_noNeedControl?.showView(false)
            when (personControlStatusEnum) {
                PersonControlStateEnum.PERSON_CLOSE -> {
                    val emptyView = tv_empty_control_text
                    emptyView?.apply {
                        this.setTextColor(
                            ContextCompat.getColor(
                                this.context,
                                R.color.black_opaque_80
                            )
                        )
                        text = "当前未受管控"
                        showView(true)
                    }
                    // The adapter is cleared so that rules from an earlier update do not stay
                    // visible under the message.
                    adapter.clear()
                    addFooterView()
                }
                PersonControlStateEnum.PERSON_CLOSE_TEMPORARY -> {
                    val emptyView = tv_empty_control_text
                    emptyView?.apply {
                        this.setTextColor(
                            ContextCompat.getColor(
                                this.context,
                                R.color.black_opaque_80
                            )
                        )
                        // The message shows the release end time formatted by
                        // toCloseTemporaryText.
                        text = "临时解禁至${toCloseTemporaryText(endTime)}"
                        showView(true)
                    }
                    adapter.clear()
                    addFooterView()
                }
                else -> {
                    if (endTime > 0L) {
                        val emptyView = tv_empty_control_text
                        emptyView?.apply {
                            this.setTextColor(
                                ContextCompat.getColor(
                                    this.context,
                                    R.color.black_opaque_80
                                )
                            )
                            text = "临时解禁至${toCloseTemporaryText(endTime)}"
                            showView(true)
                        }
                        adapter.clear()
                        addFooterView()
                    } else {
                        // The grey placeholder shows only when affectConfigs is null or empty;
                        // otherwise it hides and the rules fill the list.
                        val configList = detailDto.affectConfigs
                        val emptyView = tv_empty_control_text
                        emptyView?.apply {
                            this.setTextColor(
                                ContextCompat.getColor(
                                    this.context,
                                    R.color.black_opaque_40
                                )
                            )
                            text = "暂无管控规则"
                            showView(configList.isNullOrEmpty())
                        }
                        adapter.clear()
                        if (!configList.isNullOrEmpty()) {
                            //配置有值才需要处理
                            viewModel.dealConfigData(configList)
                            adapter.setDataList(configList)
                            // The whole list is redrawn because its contents were replaced.
                            adapter.notifyDataSetChanged()
                        }
                        addFooterView()
                    }
                }
            }
        } else {
            ll_controlLayout?.showView(false)
            fl_noNeedControl?.showView(true)
        }
    }

    // dealData calls this on every update, so the footerCount check keeps the footer to a single
    // instance.
    private fun addFooterView() {
        if (rv_control_rule_list.footerCount > 0) {
            return
        }
        val footerView = LayoutInflater.from(this).inflate(
            R.layout.layout_person_app_control_details_footer,
            rv_control_rule_list, false
        )
        rv_control_rule_list.addFooterView(footerView)
        // Opens the personal time screen, with a missing user id replaced by 0L and missing
        // strings replaced by "".
        footerView?.onClick {
            PersonalAppControlTimeActivity.start(
                this,
                viewModel.userId ?: 0L,
                viewModel.userName ?: "",
                viewModel.packageName ?: "",
                viewModel.appName ?: ""
            )
        }
    }

    // Only starts the load; results reach the screen through the title and detailInfo observers
    // registered in initObserve.
    private fun initData() {
        viewModel.initData()
    }
}
