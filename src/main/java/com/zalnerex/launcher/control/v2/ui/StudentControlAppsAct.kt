/*
 * Shows one student's app controls within a class: their school-mode state, curfew, AI violation
 * count for the current month and a list of controlled apps. The caller passes the class, student
 * ids and names as intent extras, and the screen reads them back on each access. In init(), views
 * are bound and LiveData observers are wired before load() asks the view model for the student's
 * data. A page-info view model is shared by every screen of the same class through a named store,
 * and an event-bus subscription reloads the data silently when a control state changes.
 */
package com.zalnerex.launcher.control.v2.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.ext.toCloseTemporaryText
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.component.ext.showView
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.databinding.StudentContolAppsActBinding
import com.zalnerex.launcher.control.event.ChangePersonControlStateEvent
import com.zalnerex.launcher.control.v2.adapter.StudentControlAppsAdapter
import com.zalnerex.launcher.control.v2.data.ControlStatus
import com.zalnerex.launcher.control.v2.data.PersonControlStateEnum
import com.zalnerex.launcher.control.v2.utils.OtherUtils
import com.zalnerex.launcher.control.v2.utils.PersonChangeCallBack
import com.zalnerex.launcher.control.v2.utils.RelieveCallback
import com.zalnerex.launcher.control.v2.viewmodel.PackageListViewModel
import com.zalnerex.launcher.control.v2.viewmodel.StudentControlAppsViewModel
import com.zalnerex.launcher.data.util.ext.MyViewModelLazy
import com.zalnerex.launcher.data.util.ext.VMStore
import com.zalnerex.launcher.data.util.ext.get
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.zalnerex.launcher.data.util.ext.vMStores
import java.util.Calendar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StudentControlAppsAct : AbsActivity() {

    companion object {

        const val CLASS_NAME = "class_name"
        const val USER_ID = "user_id"
        const val USER_NAME = "user_name"
        const val CLASS_ID = "class_id"

        /**
         * Latest class id passed to open() in this process; each screen reads its own class id
         * from the intent.
         */
        private var sClassId: Long? = null

        /**
         * Both ids and names travel as extras; a null userId is stored as a null extra and later
         * reads back as 0 through getLongExtra's default.
         */
        fun open(context: Context, classId: Long, className: String?, userId: Long?, userName: String?) {
            sClassId = classId
            val intent = Intent(context, StudentControlAppsAct::class.java)
                .putExtra(CLASS_ID, classId)
                .putExtra(USER_ID, userId)
                .putExtra(USER_NAME, userName)
                .putExtra(CLASS_NAME, className)
                .apply {
                    // If an instance of this screen is already in the task, the activities above
                    // it are cleared.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
            context.startActivity(intent)
        }
    }

    /**
     * Light status bar background for this screen.
     */
    override fun statusBarColor(): Int = com.zalnerex.launcher.control.R.color.white

    /**
     * Screen data, loading state and person-control requests; it is also bound to the layout in
     * init().
     */
    internal val viewModel: StudentControlAppsViewModel by MyViewModelLazy(
        { this },
        StudentControlAppsViewModel::class,
        { viewModelStore },
        { obtainViewModelFactory() }
    )
    /**
     * Created from the same class, store and factory as viewModel, and used here only for the
     * monthly violation statistics.
     */
    private val aiViolationWarningViewModel: StudentControlAppsViewModel by MyViewModelLazy(
        { this },
        StudentControlAppsViewModel::class,
        { viewModelStore },
        { obtainViewModelFactory() }
    )
    private lateinit var dataBinding: StudentContolAppsActBinding

    // View model store shared between screens of the same class
    private val packageListViewModel: PackageListViewModel by lazy {
        // Keyed by class, e.g. classId 42 gives "control_classes_42", so screens of one class find
        // and reuse the same store.
        val scopeName = "control_classes_$classId"
        val factory: ViewModelProvider.Factory? = obtainViewModelFactory()
        val store: VMStore
        if (vMStores.keys.contains(scopeName)) {
            store = vMStores[scopeName]!!
        } else {
            store = VMStore()
            vMStores[scopeName] = store
        }
        // Registers this activity with the store, whether the store was just created or reused.
        store.register(this)
        // Falls back to NewInstanceFactory when obtainViewModelFactory() returns null.
        MyViewModelLazy(
            { this },
            PackageListViewModel::class,
            { store.viewModelStore },
            { factory ?: ViewModelProvider.NewInstanceFactory() }
        ).value
    }

    /**
     * Read from the intent on every access; a missing extra gives 0, or an empty string for the
     * names.
     */
    internal val userId: Long
        get() = intent.getLongExtra(USER_ID, 0)
    private val userName: String
        get() = intent.getStringExtra(USER_NAME).orEmpty()
    private val className: String
        get() = intent.getStringExtra(CLASS_NAME).orEmpty()
    private val classId: Long
        get() = intent.getLongExtra(CLASS_ID, 0)

    /**
     * Shows or hides the violation-warning entry and its divider line together, using the teacher
     * permission in the latest shared page info.
     */
    private fun updateAiViolationWarningVisibility() {
        val enabled = packageListViewModel.pageInfo.get()?.teacherAuthResponse?.violationWarningEnabled
        dataBinding.aiClassViolationWarning.showView(enabled)
        dataBinding.aiClassViolationWarningLine.showView(enabled)
    }

    private val adapter by lazy {
        StudentControlAppsAdapter()
    }

    override fun init(savedInstanceState: Bundle?) {
        // The layout is inflated and the lifecycle owner is set before any observer below touches
        // the binding.
        dataBinding =
            DataBindingUtil.setContentView(this, com.zalnerex.launcher.control.R.layout.student_contol_apps_act)
        dataBinding.lifecycleOwner = this
        dataBinding.viewModel = viewModel

        val toolbar = dataBinding.toolbar
        setupActionBar(toolbar) {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        toolbar.setNavigationIcon(com.zalnerex.launcher.control.R.drawable.nav_back_grey_selector)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // Pull-to-refresh uses load() with its default, so the progress message is shown as well.
        dataBinding.refreshLayout.setOnRefreshListener {
            load()
        }

        dataBinding.studentControlAppsRecyclerView.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }

        viewModel.campusModeUserAuth.observe(this, androidx.lifecycle.Observer {
            // The school-control row appears only once a campus-mode auth value is non-null.
            dataBinding.flSchoolControl.showView(it != null)
        })
        viewModel.changePersonSchoolControlState.observe(this, androidx.lifecycle.Observer {
            // A null state is treated as code 0 with no disable time.
            val code = it?.forceAll ?: 0
            val disableUntil = it?.personDisableUntil ?: 0L
            val closeTemporaryTime = PersonControlStateEnum.getCloseTemporaryTime(code, disableUntil, 0)
            // A positive temporary-close time wins over the plain state, so the row shows the
            // expiry text in normal colour.
            if (closeTemporaryTime > 0) {
                dataBinding.schoolControlPersion.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.black_opaque_80))
                    text = "临时解禁至" + closeTemporaryTime.toCloseTemporaryText()
                    showView(true)
                }
            } else {
                val pcOpenOrClose = PersonControlStateEnum.getEnumByCode(code)
                dataBinding.schoolControlPersion.apply {
                    setTextColor(
                        ContextCompat.getColor(
                            context, when (pcOpenOrClose) {
                                // Only the closed state is painted red; every other state uses the
                                // normal text colour.
                                PersonControlStateEnum.PERSON_CLOSE -> R.color.red
                                else -> R.color.black_opaque_80
                            }
                        )
                    )
                    text = pcOpenOrClose.dec
                }
            }
        })
        dataBinding.flSchoolControl.onClick {
            // Does nothing until page info has loaded, and permission counts as missing unless
            // schoolModeSwitchEnabled is exactly true.
            val pageInfo = packageListViewModel.pageInfo.get() ?: return@onClick
            if (pageInfo.teacherAuthResponse?.schoolModeSwitchEnabled != true) {
                showToast("暂无权限")
                return@onClick
            }
            OtherUtils.singlePersonControlPopWindow(
                this,
                dataBinding.refreshLayout,
                object : PersonChangeCallBack {
                    override fun changePersonState(controlType: Int) {
                        // Picking a temporary unblock first asks for an end time; the request is
                        // then sent as PERSON_OBEY with that disableUntil, and the callback's
                        // package and status arguments are ignored.
                        if (controlType == PersonControlStateEnum.PERSON_CLOSE_TEMPORARY.code) {
                            OtherUtils.showPauseSelectTimeDialog(
                                this@StudentControlAppsAct,
                                "",
                                object : RelieveCallback {
                                    override fun switchStateCallback(
                                        packageName: String,
                                        setSwitchStatue: ControlStatus,
                                        disableUntil: Long?
                                    ) {
                                        viewModel.requestChangePersonSchoolControlState(
                                            userId,
                                            PersonControlStateEnum.PERSON_OBEY.code,
                                            disableUntil
                                        )
                                    }

                                })
                        } else {
                            // Any other choice is sent straight through as the chosen control
                            // type.
                            viewModel.requestChangePersonSchoolControlState(userId, controlType)
                        }
                    }
                })
        }
        dataBinding.flCurfew.onClick {
            CurfewTimeActivity.start(this, userId)
        }
        dataBinding.tvViewOperationRecords.onClick {
            ControlModifyRecordAct.startActivity(this, classId, userId, userName)
        }

        dataBinding.aiClassViolationWarning.onClick {
            AIViolationWarningActivity.start(this, classId, className, userId, userName)
        }

        viewModel.dragLoading.observe(this, androidx.lifecycle.Observer {
            // Drag-refresh loading state drives the swipe spinner.
            dataBinding.refreshLayout.isRefreshing = it
        })

        // Re-evaluates the warning entry each time the shared page info changes.
        packageListViewModel.pageInfo.observe(this, androidx.lifecycle.Observer {
            updateAiViolationWarningVisibility()
        })

        viewModel.appsData.observe(this, androidx.lifecycle.Observer {
            adapter.setDataList(it)
        })
        viewModel.userAuthResponsesData.observe(this, androidx.lifecycle.Observer {
            adapter.setAuthResponseInfo(it)
        })
        viewModel.curfewData.observe(this, androidx.lifecycle.Observer {
            // The curfew row stays hidden until the first curfew text arrives, then stays visible.
            dataBinding.flCurfew.showView(true)
            dataBinding.tvCurfewTime.text = it
        })
        // Statistics are for the current year and month; Calendar.MONTH starts at 0, so March (2)
        // is sent as 3.
        val calendar = Calendar.getInstance()
        aiViolationWarningViewModel.loadStudentViolationStatistics(
            userId,
            classId,
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH] + 1,
            false
        )
        // Observed after the request starts; LiveData still delivers the latest value when the
        // observer attaches, and a missing count shows as 0.
        aiViolationWarningViewModel.violationStatisticsResponseData.observe(this) {
            dataBinding.tvViolationWarningNum.text = buildString {
                append("本月")
                append(it?.statisticsResponse?.violationCount ?: 0)
                append('条')
            }
        }
        dataBinding.tvTitle.text = "$className  |  $userName"
        // Opens the per-app detail for the tapped app, carrying over this screen's class and
        // student context.
        adapter.clickAppItem = { _, data, _ ->
            PersonAppControlDetailAct.startPersonAppControlDetail(
                this,
                userId,
                userName,
                data.dataPackName,
                classId,
                className,
                data.dataAppName
            )
        }
        // The first load runs after all observers are attached, so its results reach the views.
        load()
    }

    /**
     * Shows the progress message unless told not to, then requests this student's data from the
     * view model.
     */
    private fun load(isSowProgress: Boolean = true) {
        if (isSowProgress) {
            viewModel.showProgress("请求数据中")
        }
        viewModel.loadData(userId)
    }

    /**
     * Opts this activity into the event bus, which the subscriber below needs.
     */
    override fun useEventBus(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangePersonControlStateEvent(event: ChangePersonControlStateEvent) {
        load(false)
    }
}
