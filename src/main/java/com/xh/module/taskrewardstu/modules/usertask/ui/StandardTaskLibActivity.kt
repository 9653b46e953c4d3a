/*
 * Screen where the user picks tasks from a grade-filtered standard list, or writes a custom one,
 * and saves them as their own tasks. initView builds the refresh layout and the adapter. initData
 * starts a refresh, and the refresh calls UserTaskViewModel.getUserGrade. The activity observes
 * the view model's LiveData: isRefresh stops the spinner, standardOriginal fills the list, and
 * createState closes the screen. Every save first goes through TaskRewardHelper.judgeName, and
 * only its callback calls createMyTask.
 */
package com.xh.module.taskrewardstu.modules.usertask.ui

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseActivity
import com.xh.module.taskrewardstu.helper.SmartRefreshLayoutHelper
import com.xh.module.taskrewardstu.helper.TaskRewardHelper
import com.xh.module.taskrewardstu.modules.usertask.adapter.StandardTaskAdapter
import com.xh.module.taskrewardstu.modules.usertask.bean.GradeBean
import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskBean
import com.xh.module.taskrewardstu.modules.usertask.dialog.OnAddCustomTaskCallBack
import com.xh.module.taskrewardstu.modules.usertask.helper.CustomTaskHelper
import com.xh.module.taskrewardstu.modules.usertask.viewmodel.UserTaskViewModel
import com.xh.module.taskrewardstu.pop.MenuPopupWindow
import com.xh.module.taskrewardstu.widget.FontAdjustTextView
import com.xh.module.taskrewardstu.widget.FontTextView
import com.xh.response.libcommon.extension.dp2px
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.view.ToastUtil

/**
 * 标准任务库界面
 */
class StandardTaskLibActivity : BaseActivity<UserTaskViewModel>() {
    override fun getLayoutResId(): Int = R.layout.taskrewardstu_activity_standard_task

    override fun statusBarColor(): Int {
        return Color.parseColor("#f5f5f5")
    }


    override fun initView() {
        super.initView()
        SmartRefreshLayoutHelper.init(findViewById<SmartRefreshLayout>(R.id.srlRefreshLayout), false)
        // Load-more is switched off, so only pull-to-refresh starts loading.
        findViewById<SmartRefreshLayout>(R.id.srlRefreshLayout).setEnableLoadMore(false)
        listAdapter = StandardTaskAdapter(object :StandardTaskAdapter.OnCheckChangeListener{
            override fun onCheckChange() {
                // The complete button is enabled only while at least one task is checked. For
                // example, checking and then unchecking the only task disables it again.
                findViewById<FontAdjustTextView>(R.id.tv_complete).isEnabled = listAdapter.checkTaskBeans.isNotEmpty()
            }
        })
        findViewById<RecyclerView>(R.id.recyclerview).apply {
            layoutManager = LinearLayoutManager(this@StandardTaskLibActivity.context)
            adapter = listAdapter
        }
        bindEmptyView()
    }

    private fun bindEmptyView() {
        val emptyView = View.inflate(context, R.layout.taskrewardstu_list_empty_layout, null)
        listAdapter.setEmptyView(emptyView)
        listAdapter.isUseEmpty = false
    }

    override fun initData() {
        super.initData()
        // The refresh animation starts, and the refresh listener registered in initListener loads
        // the grades.
        findViewById<SmartRefreshLayout>(R.id.srlRefreshLayout).autoRefresh()
        initListener()
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.back).shakeClickNoMsg { finish() }
        findViewById<SmartRefreshLayout>(R.id.srlRefreshLayout)?.setOnRefreshListener {
            // Each pull reloads the grade data through the view model.
            mViewModel.getUserGrade()
        }
        findViewById<RelativeLayout>(R.id.item_rl_filter)?.apply {
            shakeClickNoMsg {
                showGradeSelect(it)
            }
        }
        mViewModel.isRefresh
            .observe(this) {
                // A false isRefresh means loading has ended, so the spinner is stopped; true is
                // ignored.
                if (!it) {
                    findViewById<SmartRefreshLayout>(R.id.srlRefreshLayout).finishRefresh()
                }
            }
        mViewModel.standardOriginal.observe(this) {
            listAdapter.isUseEmpty = true
            findViewById<FontTextView>(R.id.item_tv_filter)?.apply {
                // The filter label shows the name of the view model's currently selected grade, or
                // clears if none is selected.
                text = mViewModel.checkGrade?.gradeName
            }
            // During a refresh the adapter gets the new list; otherwise the same list is only
            // redrawn.
            if (mViewModel.isRefresh.value == true) {
                listAdapter.setNewInstance(it)
            } else
                listAdapter.notifyDataSetChanged()
        }
        findViewById<LinearLayout>(R.id.ll_add).shakeClickNoMsg {
            CustomTaskHelper.showAddCustomTask(
                context,
                mViewModel,
                UserTaskBean(),
                object : OnAddCustomTaskCallBack {
                    override fun onAddCustomConfirm(userTaskBean: UserTaskBean) {
                        TaskRewardHelper.judgeName(
                            context,
                            mViewModel,
                            mutableListOf<String>().apply {
                                // The dialog's bean must have a non-null taskName, or !! throws.
                                add(userTaskBean.taskName!!)
                            }
                        ) {
                            mViewModel.createMyTask(
                                mutableListOf<UserTaskBean>().apply {
                                    add(userTaskBean)
                                }
                            )
                        }
                    }
                }
            )
        }
        findViewById<FontAdjustTextView>(R.id.tv_complete).setOnClickListener {
            TaskRewardHelper.judgeName(
                context,
                mViewModel,
                mutableListOf<String>().apply {
                    // The names of every checked task are validated together, and the same checked
                    // list is passed to createMyTask. Any checked task with a null name makes !!
                    // throw.
                    listAdapter.checkTaskBeans.forEach {
                        add(it?.taskName!!)
                    }
                }
            ) {
                mViewModel.createMyTask(
                    listAdapter.checkTaskBeans
                )
            }
        }

        // The emitted value is not inspected. Any emission, from either the add dialog or the
        // complete button, shows the toast, returns RESULT_OK and closes the screen.
        mViewModel.createState.observe(this) {
            ToastUtil.showLong(this,"添加常用任务成功")
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun showGradeSelect(anchorView: View) {
        // The arrow is turned to 0 while the menu is open and set back to 180 when it is
        // dismissed.
        findViewById<ImageView>(R.id.iv_arrow).rotation = 0f
        val list = mutableListOf<MenuPopupWindow.MenuItemSimple>()
        mViewModel.gradeList.forEach {
            // A null grade name shows as empty text. An item is marked selected when it equals
            // checkGrade by ==.
            list.add(MenuPopupWindow.MenuItemSimple(it.gradeName ?: "",
                it == mViewModel.checkGrade
            ) {
                onMenuModeChange(it)
            })
        }
        MenuPopupWindow.of(context, list)
            .apply {
                setWidth(128f.dp2px())
                createPopup()
                setOnDismissListener {
                    findViewById<ImageView>(R.id.iv_arrow).rotation = 180f
                }
            }
            .showAtAnchorView(
                anchorView,
                2,
                4,
                0,
                15f.dp2px()
            )
    }

    /**
     * It is assigned in initView. Listeners read it, so they must not run before that, or a
     * lateinit access error is thrown.
     */
    lateinit var listAdapter: StandardTaskAdapter

    private fun onMenuModeChange(menuItem: GradeBean) {
        // The view model does the filtering. The result is expected to come back through the
        // standardOriginal observer.
        mViewModel.filterTaskByGrade(menuItem)
    }
}
