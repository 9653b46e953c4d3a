/*
 * Shows how long each student in one class has used one app, and lets the teacher open a student's
 * detail or search the loaded list. newInstance packs the class id, package id, class name and app
 * name into the arguments, and dealIntent reads them back into fields once the view exists.
 * initData asks the view model for usage data, and pull-to-refresh repeats that request.
 * initObserve pushes each result into the adapter. The click and search handlers read the same
 * fields and the view model's current list when they fire.
 */
package com.zalnerex.launcher.control.v2.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.control.databinding.ControlAppStudentsFragmentBinding
import com.zalnerex.launcher.control.v2.adapter.AppStudentUseTimeAdapter
import com.zalnerex.launcher.control.v2.ui.PersonAppControlDetailAct
import com.zalnerex.launcher.control.v2.ui.SearchStudentAct
import com.zalnerex.launcher.control.v2.utils.StudentInfoCacheUtils
import com.zalnerex.launcher.control.v2.viewmodel.ControlAppStudentsViewModel
import com.zalnerex.launcher.data.util.ext.createMyViewModelLazy
import com.zalnerex.launcher.data.util.ext.get
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory

class ControlAppStudentsFragment : AbsFragment() {
    private val viewModel: ControlAppStudentsViewModel by createMyViewModelLazy(
        { activity },
        ControlAppStudentsViewModel::class,
        { viewModelStore },
        { obtainViewModelFactory() }
    )
    private lateinit var dataBinding: ControlAppStudentsFragmentBinding
    /**
     * Built lazily because it needs requireContext(), which only works once the fragment is
     * attached.
     */
    private val adapter: AppStudentUseTimeAdapter by lazy {
        AppStudentUseTimeAdapter(requireContext(), null)
    }
    /**
     * These stay null until dealIntent runs, and every reader falls back to 0 or an empty string.
     */
    private var classId: Long? = null
    private var appName: String? = null
    private var packageId: String? = null
    private var className: String? = null

    companion object {
        const val CLASS_ID = "class_id"
        const val PACKAGE_ID = "package_id"
        const val CLASS_NAME = "class_name"
        const val APP_NAME = "app_name"
        fun newInstance(
            classID: Long,
            packageId: String,
            className: String,
            appName: String
        ): ControlAppStudentsFragment {
            return ControlAppStudentsFragment().apply {
                val bundle = Bundle()
                bundle.putLong(CLASS_ID, classID)
                bundle.putString(PACKAGE_ID, packageId)
                bundle.putString(CLASS_NAME, className)
                bundle.putString(APP_NAME, appName)
                arguments = bundle
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding = ControlAppStudentsFragmentBinding.inflate(layoutInflater, container, false)
        // Binding to the view lifecycle lets layout expressions on the view model stop updating
        // when the view is destroyed, even though the fragment itself may outlive it.
        dataBinding.lifecycleOwner = viewLifecycleOwner
        dataBinding.viewModel = viewModel
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dealIntent must run before initData so the request uses the passed ids rather than the 0
        // and empty fallbacks.
        dealIntent()
        initView()
        initEvent()
        initObserve()
        initData()
    }

    private fun dealIntent() {
        // Bundle.getLong returns 0 when the key is absent, so classId is null only when there are
        // no arguments at all.
        classId = arguments?.getLong(CLASS_ID)
        packageId = arguments?.getString(PACKAGE_ID)
        appName = arguments?.getString(APP_NAME)
        className = arguments?.getString(CLASS_NAME)
    }

    private fun initData() {
        viewModel.requestStudentUseTime(classId ?: 0, packageId ?: "")
    }

    private fun initView() {
        dataBinding.refreshLayout.apply {
            setOnRefreshListener {
                // A refresh sends the same request as the first load, with the same class and
                // package.
                initData()
            }
        }
        dataBinding.rvStudent.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@ControlAppStudentsFragment.adapter
        }
    }

    private fun initEvent() {
        adapter.setOnItemClickListener { _, studentInfo, _ ->
            context?.let {
                PersonAppControlDetailAct.startPersonAppControlDetail(
                    it,
                    studentInfo.userId ?: 0,
                    studentInfo.userName ?: "",
                    packageId ?: "",
                    classId ?: 0,
                    className ?: "",
                    appName ?: ""
                )
            }
        }
        dataBinding.llSearch.onClick {
            // The list is read at click time, so it reflects the latest loaded result.
            val list = viewModel.studentUseTimeInfo.get()
            if (list.isNullOrEmpty()) {
                showToast("\u5f53\u524d\u6ca1\u6709\u6570\u636e")
            } else {
                // The shared cache is cleared first so entries from an earlier search do not mix
                // with this class's list.
                StudentInfoCacheUtils.getInstance().clear()
                StudentInfoCacheUtils.getInstance()
                    .putTimeValue(list, classId, className, appName, packageId)
                context?.let {
                    SearchStudentAct.startActivity(it, 1)
                }
            }
        }
    }

    private fun initObserve() {
        viewModel.studentUseTimeInfo.observe(viewLifecycleOwner) {
            // Each emission replaces the adapter's whole list. The observer is tied to the view
            // lifecycle so it is dropped with the view.
            adapter.setDataList(it)
        }
    }
}
