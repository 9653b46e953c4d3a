package com.xh.module.taskrewardstu.modules.main

import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseFragment
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.modules.IFragmentBack
import com.xh.module.taskrewardstu.modules.taskwards.TaskRewardHandleFragment
import com.xh.module.taskrewardstu.modules.taskwards.TaskRewardListFragment
import org.joda.time.LocalDate

/**
 * The module's home: the day's task list beside the tools tab, over the views the list drives
 * (the drop area framLayout, the focus/stopwatch bar, the "+" button, the drag image and the
 * bottom drop target).
 */
class TaskRewardMainFragment : BaseFragment<BaseViewModel>(), TaskListController, IFragmentBack {

    override fun layoutId(): Int = R.layout.taskrewardstu_fragment_task_reward_main

    override fun initView() {
        if (childFragmentManager.findFragmentById(R.id.fl_task_list) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fl_task_list, TaskRewardListFragment().also { it.arguments = arguments })
                .replace(R.id.fl_task_handle, TaskRewardHandleFragment())
                .commitNow()
        }
    }

    private var shownToday = false

    /** The list shows today when the home first comes up. */
    override fun onStart() {
        super.onStart()
        if (!shownToday) {
            shownToday = true
            changeData(LocalDate.now())
        }
    }

    private fun listFragment() =
        childFragmentManager.findFragmentById(R.id.fl_task_list) as? TaskRewardListFragment

    override fun changeData(localDate: LocalDate) {
        listFragment()?.changeData(localDate)
    }

    override fun changeDay(localDate: LocalDate) {
        listFragment()?.changeDay(localDate)
    }

    override fun onBackPressed(): Boolean = listFragment()?.onBackPressed() ?: false
}
