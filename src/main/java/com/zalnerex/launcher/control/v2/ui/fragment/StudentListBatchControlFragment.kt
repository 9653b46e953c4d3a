/*
 * Shows a selectable student list for batch control, grouped as parent entries followed by their
 * children. The host passes data through setStudentAuthWarpData, tileData flattens it, and
 * StudentListBatchControlAdapter displays it. The adapter's selection callbacks keep the count
 * label, the select-all icon and the state-change button in step. Refresh and state-change
 * requests are not handled here; they go to the lambdas supplied to newInstance. Data may arrive
 * before or after the view exists: it is stored first and bound once onCreateView has run.
 */
package com.zalnerex.launcher.control.v2.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.ext.toast
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.component.ext.showView
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.v2.adapter.StudentListBatchControlAdapter
import com.zalnerex.launcher.control.v2.data.PersonControlStateEnum
import com.zalnerex.launcher.control.v2.data.StudentAuthWarp
import com.zalnerex.launcher.control.v2.ui.SearchStudentAct
import com.zalnerex.launcher.control.v2.ui.StudentControlAppsAct
import com.zalnerex.launcher.control.v2.utils.StudentInfoCacheUtils
import com.zalnerex.launcher.control.v2.viewmodel.StudentListBatchControlViewModel
import com.zalnerex.launcher.data.util.ext.initAbsViewModel
import com.zalnerex.launcher.data.util.ext.obtainFragViewModel

class StudentListBatchControlFragment : AbsFragment() {

    private var srlRefresh: SwipeRefreshLayout? = null

    private var rvStudent: RecyclerView? = null

    private var llSearch: LinearLayout? = null

    private var llEmpty: LinearLayout? = null

    /**
     * Created on first access, so the same adapter lives on alongside the cached rootView.
     */
    private val mAdapter: StudentListBatchControlAdapter by lazy {
        StudentListBatchControlAdapter()
    }

    private var ivSelectAll: ImageView? = null

    private var tvSelectCount: TextView? = null

    private var tvChangeControlState: TextView? = null

    /**
     * Latest list from the host, kept so initData can bind it when the view is built after the
     * data arrives.
     */
    private var mStudentAuthWarpData: List<StudentAuthWarp>? = null

    /**
     * Set only by newInstance; while null, pull-to-refresh does nothing.
     */
    private var onRefreshAction: (() -> Unit)? = null

    /**
     * Set only by newInstance; while null, the change button stops after its empty-selection
     * check.
     */
    private var changeStateAction: ((oldState: PersonControlStateEnum, state: Int, userIds: List<Long?>) -> Unit)? = null

    /**
     * Set by every onCreateView call and never cleared, which lets setStudentAuthWarpData bind
     * immediately from then on.
     */
    private var isInitView = false

    private var rootView: View? = null

    private lateinit var viewModel: StudentListBatchControlViewModel

    /**
     * Rebinds at once if the view is already built; otherwise binding waits for initData.
     */
    fun setStudentAuthWarpData(data: List<StudentAuthWarp>?) {
        this.mStudentAuthWarpData = data
        if (isInitView) {
            onBindListData(data)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated view is cached, so the view model, listeners and first binding are set up
        // only once, even if onCreateView runs again.
        if (rootView == null) {
            viewModel = obtainFragViewModel(StudentListBatchControlViewModel::class.java)
            initAbsViewModel(requireActivity(), viewModel)
            rootView = inflater.inflate(R.layout.fragment_student_list_batch_control, container, false)
            dealIntent()
            initView()
            initEvent()
            initObserve()
            initData()
        }
        isInitView = true
        return rootView
    }

    /**
     * Bundle.getInt returns 0 when the key is absent, so a fragment not made through newInstance
     * passes code 0 to getEnumByCode.
     */
    private fun dealIntent() {
        arguments?.also { bundle ->
            val code = bundle.getInt(KEY_CONTROL_STATE)
            viewModel.tabListState = PersonControlStateEnum.getEnumByCode(code)
        }
    }

    private fun initView() {
        llSearch = rootView?.findViewById(R.id.ll_search)
        srlRefresh = rootView?.findViewById(R.id.srlRefresh)
        rvStudent = rootView?.findViewById(R.id.rvStudent)
        llEmpty = rootView?.findViewById(R.id.llEmpty)
        ivSelectAll = rootView?.findViewById(R.id.ivSelectAll)
        tvSelectCount = rootView?.findViewById(R.id.tvSelectCount)
        tvChangeControlState = rootView?.findViewById(R.id.tvChangeControlState)
        //list
        rvStudent?.layoutManager = LinearLayoutManager(requireContext())
        rvStudent?.setHasFixedSize(true)
        rvStudent?.adapter = mAdapter
        showEmptyView(false)
        resetView()
    }

    /**
     * Shows either the empty placeholder or the list, never both.
     */
    private fun showEmptyView(v: Boolean = false) {
        this.llEmpty?.showView(v)
        this.rvStudent?.showView(!v)
    }

    /**
     * Stops any refresh spinner and resets the selection display to zero items with select-all
     * off.
     */
    private fun resetView() {
        this.srlRefresh?.isRefreshing = false
        setSelectCountText(count = 0, isCheckedAll = false)
    }

    private fun setSelectCountText(count: Int, isCheckedAll: Boolean = false) {
        val text = "已选$count"
        tvSelectCount?.text = text
        // The state-change button can be used only while at least one student is selected.
        tvChangeControlState?.isEnabled = count > 0
        setCheckAllSelected(isCheckedAll)
    }

    private fun setCheckAllSelected(isChecked: Boolean) {
        ivSelectAll?.isSelected = isChecked
    }

    /**
     * Flips the select-all icon and applies the new value to every adapter row; with no rows the
     * tap is ignored.
     */
    private fun onClickCheckAll() {
        val data = mAdapter.data
        if (data.isNullOrEmpty()) {
            return
        }
        ivSelectAll?.let {
            val isChecked = !it.isSelected
            setCheckAllSelected(isChecked)
            mAdapter.onCheckAll(isChecked)
        }
    }

    private fun initData() {
        mStudentAuthWarpData?.also {
            onBindListData(it)
        }
    }

    private fun initObserve() {

    }

    private fun initEvent() {
        srlRefresh?.setOnRefreshListener {
            onRefreshData()
        }
        ivSelectAll?.onClick {
            onClickCheckAll()
        }
        tvChangeControlState?.onClick {
            // The tab's current state is sent as oldState, while the target state is always
            // PERSON_OBEY's code.
            val oldState = viewModel.tabListState
            val state = PersonControlStateEnum.PERSON_OBEY.code
            val selectUsers = mAdapter.getSelect()
            val userIds = ArrayList<Long?>()
            selectUsers.forEach {
                // A selected student without a userId is sent as 0L rather than skipped.
                userIds.add(it.student.userId ?: 0L)
            }
            // Nothing is forwarded when no student is selected.
            if (userIds.isEmpty()) {
                "请选择学生".toast()
                return@onClick
            }
            this.changeStateAction?.invoke(oldState, state, userIds)
        }
        mAdapter.bindCallBack(object : StudentListBatchControlAdapter.CallBack {

            // The adapter reports the count after each selection change, and this drives both the
            // label and the button.
            override fun onSelectChange(count: Int, isCheckedAll: Boolean) {
                setSelectCountText(count = count, isCheckedAll = isCheckedAll)
            }

            // Opens the per-student control page; a missing classId is passed as 0L.
            override fun onStudentClick(position: Int, item: StudentAuthWarp) {
                //跳转到学生详情管控页面
                StudentControlAppsAct.open(
                        context = requireContext(),
                        classId = item.student.classId ?: 0L,
                        className = item.student.className,
                        userId = item.student.userId,
                        userName = item.student.userName,
                )
            }
        })

        // Search is blocked when the adapter has no search data to hand over.
        llSearch?.onClick {
            val r = mAdapter.getSearchStudentData()
            if (r.isEmpty()) {
                showToast("当前暂无学生数据，无需搜索")
                return@onClick
            }
            // The shared cache is cleared before the new data goes in, so the search page sees
            // only this list.
            StudentInfoCacheUtils.getInstance().clear()
            StudentInfoCacheUtils.getInstance().putSearchStudentValue(r)
            SearchStudentAct.startActivity(requireContext(), 3)
        }
    }

    private fun onRefreshData() {
        this.onRefreshAction?.invoke()
    }

    /**
     * Each bind first clears the selection display. It then shows the empty view if the adapter
     * holds no rows after binding.
     */
    private fun onBindListData(data: List<StudentAuthWarp>?) {
        resetView()
        mAdapter.bindData(tileData(data))
        val data = mAdapter.data
        showEmptyView(data.isNullOrEmpty())
    }

    /**
     * Flattens the input into one list in which each group is followed by its children. For
     * example, A with children a1 and a2, plus B with no children, gives [A, a1, a2, B]. A null
     * input gives an empty list.
     */
    private fun tileData(catalogWarps: List<StudentAuthWarp>? = null): List<StudentAuthWarp> {
        catalogWarps?.also {
            val result = ArrayList<StudentAuthWarp>()
            for (group in it) {
                val r = ArrayList<StudentAuthWarp>()
                r.add(group)
                val child = group.children ?: ArrayList()
                r.addAll(child)
                result.addAll(r)
            }
            return result
        }
        return ArrayList()
    }

    companion object {
        private const val KEY_CONTROL_STATE = "KeyControlState"

        @JvmStatic
        fun newInstance(
                controlState: Int,
                refreshAction: () -> Unit,
                changeAction: (oldState: PersonControlStateEnum, state: Int, userIds: List<Long?>) -> Unit,
        ): StudentListBatchControlFragment {
            val fragment = StudentListBatchControlFragment()
            // The callbacks are kept in fields, not in the arguments bundle; only the control
            // state code goes into the bundle.
            fragment.onRefreshAction = refreshAction
            fragment.changeStateAction = changeAction
            val bundle = Bundle()
            bundle.putInt(KEY_CONTROL_STATE, controlState)
            fragment.arguments = bundle
            return fragment
        }
    }
}
