/*
 * Shows one class's students in three tabs, one per PersonControlStateEnum value, each a
 * StudentListBatchControlFragment. The class id from the launching intent goes into the shared
 * view model, and loadStudentInfo fills three LiveData lists. Each list is routed to its tab's
 * fragment. Fragments call back to reload quietly or to change control state in batch, and a
 * ChangePersonControlStateEvent from EventBus also reloads without a loading indicator.
 */
package com.zalnerex.launcher.control.v2.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.databinding.ActStudentBatchControlListLayoutBinding
import com.zalnerex.launcher.control.event.ChangePersonControlStateEvent
import com.zalnerex.launcher.control.v2.adapter.StudentBatchControlTabAdapter
import com.zalnerex.launcher.control.v2.data.PersonControlStateEnum
import com.zalnerex.launcher.control.v2.data.StuBatchControlTabBean
import com.zalnerex.launcher.control.v2.ui.fragment.StudentListBatchControlFragment
import com.zalnerex.launcher.control.v2.viewmodel.StudentBatchControlViewModel
import com.zalnerex.launcher.data.util.ext.myViewModels
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.data.util.ext.setupActionBar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The screen's data and actions go through the view model: the activity only wires lists to
 * fragments and fragment callbacks to view-model calls.
 */
class StudentBatchControlListAct : AbsActivity() {
    private lateinit var dataBinding: ActStudentBatchControlListLayoutBinding
    /**
     * The view model is created by the factory from obtainViewModelFactory and bound to the layout
     * in init.
     */
    private val viewModel: StudentBatchControlViewModel by myViewModels {
        obtainViewModelFactory()
    }
    private var tabAdapter: StudentBatchControlTabAdapter? = null
    /**
     * These three fragments are the only receivers of the view model's lists, so they must be
     * assigned before the first list value is delivered.
     */
    private lateinit var personCloseFragment: StudentListBatchControlFragment
    private lateinit var personCloseTemporaryFragment: StudentListBatchControlFragment
    private lateinit var personOpenFragment: StudentListBatchControlFragment

    companion object {
        const val KEY_CLASS_ID = "KeyClassId"

        /**
         *跳转去单个学生列表
         * @param classId  班级id
         */
        @JvmStatic
        fun startToStuBatchControlList(context: Context, classId: Long?) {
            context.startActivity(Intent(context, StudentBatchControlListAct::class.java).apply {
                // A null class id is sent as 0L, which matches the default read back in
                // initIntentParams.
                putExtra(KEY_CLASS_ID, classId ?: 0L)
            })
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        dataBinding = DataBindingUtil.setContentView(this, R.layout.act_student_batch_control_list_layout)
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        dataBinding.lifecycleOwner = this
        dataBinding.viewModel = viewModel
        // Runs before initData so classId is set before the first load.
        initIntentParams()

        dataBinding.toolbar.apply {
            setupActionBar(this) {
                setDisplayShowTitleEnabled(false)
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
            }
            setNavigationIcon(R.drawable.nav_back_grey_selector)
            setNavigationOnClickListener { onBackPressed() }

        }
        initEvent()
        // The observers use the lateinit fragments from initTab. LiveData only delivers once this
        // activity is started, after init has finished.
        initObserve()
        initTab()
        initData()
    }

    private fun initTab() {
        personCloseFragment = StudentListBatchControlFragment.newInstance(
            controlState = PersonControlStateEnum.PERSON_CLOSE.code,
            refreshAction = { onRefresh(false) },
            changeAction = onChangeState())

        // Tab order is close, temporary close, open; it is the order of pages in the adapter.
        var mTabList = arrayListOf(
            StuBatchControlTabBean(
                tabName = "单独解除",
                fragment = personCloseFragment
            )
        )
        personCloseTemporaryFragment = StudentListBatchControlFragment.newInstance(
            controlState = PersonControlStateEnum.PERSON_CLOSE_TEMPORARY.code,
            refreshAction = { onRefresh(false) },
            changeAction = onChangeState())

        mTabList.add(
            StuBatchControlTabBean(
                tabName = "临时解除",
                fragment = personCloseTemporaryFragment
            )
        )
        personOpenFragment = StudentListBatchControlFragment.newInstance(
            controlState = PersonControlStateEnum.PERSON_OPEN.code,
            refreshAction = { onRefresh(false) },
            changeAction = onChangeState())

        mTabList.add(
            StuBatchControlTabBean(
                tabName = "单独管控",
                fragment = personOpenFragment
            )
        )
        val tabAdapter = StudentBatchControlTabAdapter(supportFragmentManager, mTabList)
        dataBinding.viewPager.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            // With the limit equal to the tab count (3), every page stays alive. Updates from the
            // observers then reach fragments that are not on screen.
            offscreenPageLimit = mTabList.size
            adapter = tabAdapter
        }
        dataBinding.appTab.setViewPager(dataBinding.viewPager)
        // The local shadows the field, so the field is assigned here explicitly.
        this.tabAdapter = tabAdapter
    }

    private fun initIntentParams() {
        // Falls back to 0 when the extra is missing.
        viewModel.classId = intent.getLongExtra(KEY_CLASS_ID, 0)
    }

    private fun initObserve() {
        viewModel.controlList.observe(this) {
            personOpenFragment.setStudentAuthWarpData(it)
        }
        viewModel.disabledList.observe(this) {
            personCloseFragment.setStudentAuthWarpData(it)
        }
        viewModel.temporaryDisabledList.observe(this) {
            personCloseTemporaryFragment.setStudentAuthWarpData(it)
        }
    }

    private fun initData() {
        onRefresh()
    }

    override fun statusBarColor(): Int {
        return R.color.white
    }

    override fun useEventBus() = true
    /**
     * The first load shows a loading indicator; fragment refreshes and events pass false.
     */
    private fun onRefresh(isShowLoading: Boolean = true) {
        viewModel.loadStudentInfo(isShowLoading)
    }

    private fun initEvent() {


    }

    /**
     * 修改权限
     */
    private fun onChangeState(): (PersonControlStateEnum, Int, List<Long?>) -> Unit =
        { tabListState: PersonControlStateEnum, i: Int, studentIds: List<Long?> ->
            viewModel.onBatchStudentAuthControl(i, studentIds.filterNotNull())

        }

    /**
     * Runs on the main thread, so it can start a reload directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangePersonControlStateEvent(event: ChangePersonControlStateEvent) {
        onRefresh(false)
    }
}
