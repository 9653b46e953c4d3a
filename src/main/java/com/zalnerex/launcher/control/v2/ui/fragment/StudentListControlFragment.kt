/*
 * Shows the students of one class, whose id and name come from the fragment arguments, and lets
 * the user open controls for them. On the first onCreateView it inflates the layout and caches it.
 * It then copies the arguments into the view model, wires views and listeners, observes the
 * student LiveData and starts the load. Each list update toggles the empty layout and refills the
 * adapter. Tapping a row opens per-student app control, tapping the review text opens batch
 * control, and the search bar hands the current list to a cache before opening the search screen.
 */
package com.zalnerex.launcher.control.v2.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.data.entity.StudentSimpleInfo
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.component.ext.showView
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.v2.adapter.StudentListAdapter
import com.zalnerex.launcher.control.v2.ui.SearchStudentAct
import com.zalnerex.launcher.control.v2.ui.StudentBatchControlListAct
import com.zalnerex.launcher.control.v2.ui.StudentControlAppsAct
import com.zalnerex.launcher.control.v2.utils.StudentInfoCacheUtils
import com.zalnerex.launcher.control.v2.viewmodel.StudentListViewModel
import com.zalnerex.launcher.data.util.ext.get
import com.zalnerex.launcher.data.util.ext.initAbsViewModel
import com.zalnerex.launcher.data.util.ext.obtainFragViewModel

class StudentListControlFragment : AbsFragment() {

    private lateinit var viewModel: StudentListViewModel
    private var rootView: View? = null
    private var rvStudent: RecyclerView? = null
    private var llEmpty: LinearLayout? = null
    private var llSearch: LinearLayout? = null

    private var adapter: StudentListAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cached rootView means later calls return the same hierarchy without redoing setup or
        // reloading data.
        if (rootView == null) {
            // The view model must exist before dealIntent writes the class id and name into it.
            viewModel = obtainFragViewModel(this, StudentListViewModel::class.java)
            initAbsViewModel(requireActivity(), viewModel)
            rootView = inflater.inflate(R.layout.fragment_student_list_control, container, false)
            dealIntent()
            initView()
            // initEvent runs after initView because the adapter is created there; if the adapter
            // were still null, its listener would be skipped silently.
            initEvent()
            initObserve()
            initData()
        }
        return rootView
    }

    private fun dealIntent() {
        // The value is null only when there are no arguments; a Bundle without the key yields 0
        // from getLong.
        viewModel.classId = arguments?.getLong("classId")
        viewModel.className = arguments?.getString("className")
    }

    private fun initData() {
        viewModel.loadStudentInfo()
    }

    private fun initObserve() {
        viewModel.studentData.observe(viewLifecycleOwner) {
            // A null or empty list shows the empty layout and hides the RecyclerView; anything
            // else does the reverse.
            showEmptyView(it.isNullOrEmpty())
            adapter?.setDataList(it)
        }
    }

    private fun initView() {
        rvStudent = rootView?.findViewById(R.id.rvStudent)
        llEmpty = rootView?.findViewById(R.id.llEmpty)
        llSearch = rootView?.findViewById(R.id.ll_search)
        rvStudent?.layoutManager = LinearLayoutManager(activity)
        // The adapter starts with no data and is filled only by the studentData observer.
        adapter = StudentListAdapter(activity, null)
        rvStudent?.adapter = adapter

        // Until the first result arrives, the list is shown and the empty layout is hidden.
        showEmptyView(false)

        rootView?.findViewById<TextView>(R.id.tvReview)
            ?.onClick {
                StudentBatchControlListAct.startToStuBatchControlList(
                    requireContext(),
                    viewModel.classId ?: 0
                )
            }
    }

    private fun showEmptyView(isEmpty: Boolean = false) {
        llEmpty?.showView(isEmpty)
        rvStudent?.showView(!isEmpty)
    }

    private fun initEvent() {
        // Opens app control for the tapped student, passing the class id (0 if unset), class name,
        // student id and student name.
        adapter?.setOnItemClickListener { _, bean: StudentSimpleInfo, _ ->
            activity?.let { context ->
                StudentControlAppsAct.open(
                    context,
                    viewModel.classId ?: 0,
                    viewModel.className,
                    bean.id,
                    bean.name
                )
            }
        }
        llSearch?.onClick {
            // Reads the value currently held by the LiveData rather than waiting for an update.
            val list = viewModel.studentData.get()
            // With nothing loaded there is nothing to search, so a toast is shown and no screen
            // opens.
            if (list.isNullOrEmpty()) {
                showToast("当前暂无学生数据，无需搜索")
                return@onClick
            }
            // The cache is cleared first, so it holds only this class's list and labels when
            // search reads it.
            StudentInfoCacheUtils.getInstance().clear()
            StudentInfoCacheUtils.getInstance().putValue(
                list,
                viewModel.classId,
                viewModel.className
            )
            context?.let { context -> SearchStudentAct.startActivity(context, 0) }
        }
    }

    companion object {
        /**
         * These argument keys must match the ones read in dealIntent, or the view model receives
         * null or 0.
         */
        fun newInstance(classId: Long, className: String) =
            StudentListControlFragment().apply {
                arguments = Bundle().apply {
                    putLong("classId", classId)
                    putString("className", className)
                }
            }
    }
}
