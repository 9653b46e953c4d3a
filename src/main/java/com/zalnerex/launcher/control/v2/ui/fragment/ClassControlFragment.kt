/*
 * Hosts two child list fragments for one class, packages and students, and switches between them
 * with a segmented tab bar. Class id and name come from the arguments built in newInstance. After
 * the view is created, a saved tab is restored, child fragments already kept by the fragment
 * manager are found by tag, the view model's tab list is observed and then requested, and the tab
 * bar listener is set. Each emitted tab list rebuilds the radio buttons and shows the current tab.
 * Each tab change hides both children and adds or shows the chosen one in a single transaction.
 */
package com.zalnerex.launcher.control.v2.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

import androidx.fragment.app.FragmentTransaction

import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.data.entity.ClassInfoEntity
import com.zalnerex.launcher.common.widget.SegmentedGroup
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.v2.data.ClassSubTabEnum
import com.zalnerex.launcher.control.v2.viewmodel.ClassControlFrgViewModel
import com.zalnerex.launcher.data.util.SegmentGroupHelper
import com.zalnerex.launcher.data.util.ext.obtainViewModel

/**
 * 班级管控页面，承载应用列表和学生列表切换容器
 */
class ClassControlFragment : AbsFragment() {

    private var className: String? = null
    private var classId: Long? = null

    private lateinit var viewModel: ClassControlFrgViewModel

    /**
     * Created the first time its tab is chosen and reused after that; its tag is a prefix plus the
     * class id.
     */
    private var studentFragment: StudentListControlFragment? = null

    private var packageFragment: PackageListControlFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = obtainViewModel(ClassControlFrgViewModel::class.java)
        classId = arguments?.getLong(CLASS_ID)
        className = arguments?.getString(CLASS_NAME)
        return inflater.inflate(R.layout.fragment_control_class, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MyLog.d("ClassControlFragment","id :${arguments?.getLong(CLASS_ID)}----- className :${arguments?.getString(CLASS_NAME)}")
        // The key is DEFAULT_TAB followed by the class id, for example "default_tab42" for class
        // 42, matching what onSaveInstanceState writes.
        savedInstanceState?.takeIf { it.containsKey("$DEFAULT_TAB$classId") }?.let {
            currentCheckEnum = ClassSubTabEnum.valueOf(it.getInt("$DEFAULT_TAB$classId"))
        }
        // Looking up by tag first picks up children restored by childFragmentManager, so
        // loadFragmentByTab does not add a second copy.
        packageFragment = packageFragment ?: childFragmentManager.findFragmentByTag("${"package"}$classId") as? PackageListControlFragment
        studentFragment = studentFragment ?: childFragmentManager.findFragmentByTag("${"student"}$classId") as? StudentListControlFragment
        initObserve()
        viewModel.initTabInfo()
        initEvent()
    }


    /**
     * Removes every child fragment currently held by childFragmentManager in one commit.
     */
    private fun removeAllChildFragment() {
        val beginTransaction = childFragmentManager.beginTransaction()
        val fragments = childFragmentManager.fragments
        for (fragment in fragments) {
            beginTransaction.remove(fragment)
        }
        beginTransaction.commit()
    }

    private fun initEvent() {
        // Radio button ids are the tab ids, so the checked id maps straight back to a
        // ClassSubTabEnum.
        requireView().findViewById<SegmentedGroup>(R.id.segmentGroup)
            .setOnCheckedChangeListener { _, checkedId -> loadFragmentByTab(ClassSubTabEnum.valueOf(checkedId)) }
    }

    private fun initObserve() {
        viewModel.tabList.observe(viewLifecycleOwner) { tabList ->
            requireView().findViewById<SegmentedGroup>(R.id.segmentGroup).removeAllViews()
            for (tabInfo in tabList) {
                val radio = SegmentGroupHelper.createRadioButton(
                    activity,
                    tabInfo.id,
                    tabInfo.title,
                    R.layout.layout_control_sub_tab_radio
                )
                val radioParams = RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    resources.getDimensionPixelOffset(R.dimen.dp_54)
                )
                radioParams.weight = 1f
                // Only the tab equal to currentCheckEnum starts checked, so the bar matches the
                // fragment loaded below.
                if (tabInfo == currentCheckEnum) {
                    radio.isChecked = true
                }
                requireView().findViewById<SegmentedGroup>(R.id.segmentGroup).addView(radio, radioParams)
            }
            // Shows the current tab's fragment after the buttons are rebuilt; this is PACKAGE_TAB
            // unless a saved or chosen tab replaced it.
            loadFragmentByTab(currentCheckEnum)
        }
    }

    private fun loadFragmentByTab(tabEnum: ClassSubTabEnum) {
        // The tab is recorded first so onSaveInstanceState and the next tab list emission use it.
        currentCheckEnum = tabEnum
        val transaction = childFragmentManager.beginTransaction()
        // Hiding both children before showing one leaves only one visible in flContent.
        hideAllFragment(transaction)
        var currentFragment: AbsFragment? = null
        when (tabEnum) {
            ClassSubTabEnum.PACKAGE_TAB -> {
                if (packageFragment == null) {
                    // A missing id becomes 0 and a missing name an empty string.
                    packageFragment = PackageListControlFragment.newInstance(classId ?: 0L, className ?: "")
                    packageFragment?.let {
                        transaction.add(R.id.flContent, it, "${"package"}$classId")
                    }
                }
                currentFragment = packageFragment ?: null
            }
            ClassSubTabEnum.STUDENT_TAB -> {
                if (studentFragment == null) {
                    studentFragment = StudentListControlFragment.newInstance(classId ?: 0L, className ?: "")
                    studentFragment?.let {
                        transaction.add(R.id.flContent, it, "${"student"}$classId")
                    }
                }
                currentFragment = studentFragment ?: null
            }
            else -> {
                // do nothing
            }
        }
        currentFragment?.let {
            transaction.show(it)
        }
        // commitAllowingStateLoss lets a switch run even after state has been saved; such a change
        // may not be restored.
        transaction.commitAllowingStateLoss()
    }

    private var currentCheckEnum = ClassSubTabEnum.PACKAGE_TAB

    private fun hideAllFragment(beginTransaction: FragmentTransaction) {
        packageFragment?.let {
            beginTransaction.hide(it)
        }
        studentFragment?.let {
            beginTransaction.hide(it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the tab id under the same class-specific key that onViewCreated reads.
        outState.putInt("${"default_tab"}$classId", currentCheckEnum.id)
    }

    companion object {

        const val CLASS_ID = "class_id"

        const val CLASS_NAME = "class_name"

        const val DEFAULT_TAB = "default_tab"

        /**
         * A null clazzId is stored as 0.
         */
        fun newInstance(entity: ClassInfoEntity) = ClassControlFragment().apply {
            arguments = Bundle().apply {
                putString(CLASS_NAME, entity.clazzName)
                putLong(CLASS_ID, entity.clazzId ?: 0L)
            }
        }
    }

}
