/*
 * Shows the user's common tasks grouped by category and lets them add, edit and delete tasks or
 * add tasks from a standard library. Pull-to-refresh calls getUserTasks, and the listData observer
 * fills MyTaskAdapter. Each add, edit or delete goes through the view model. When deleteState or
 * createState emits, the list reloads and the modify flag is set. When the user leaves through the
 * back button or system back, a set flag makes the activity return RESULT_OK and post a
 * RefreshChooseTaskEvent carrying the adapter's current data.
 */
package com.xh.module.taskrewardstu.modules.usertask.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseActivity
import com.xh.module.taskrewardstu.event.RefreshChooseTaskEvent
import com.xh.module.taskrewardstu.guide.CommonTaskGuideView
import com.xh.module.taskrewardstu.helper.SmartRefreshLayoutHelper
import com.xh.module.taskrewardstu.helper.TaskRewardHelper
import com.xh.module.taskrewardstu.mmkv.MMKVHelper
import com.xh.module.taskrewardstu.modules.taskwards.Dialogs
import com.xh.module.taskrewardstu.modules.usertask.adapter.MyTaskAdapter
import com.xh.module.taskrewardstu.modules.usertask.adapter.OnChildItemClickListener
import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskBean
import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskCategoryBean
import com.xh.module.taskrewardstu.modules.usertask.dialog.OnAddCustomTaskCallBack
import com.xh.module.taskrewardstu.modules.usertask.dialog.StandardTaskLibDialog
import com.xh.module.taskrewardstu.modules.usertask.helper.CustomTaskHelper
import com.xh.module.taskrewardstu.modules.usertask.viewmodel.UserTaskViewModel
import com.xh.response.libcommon.extension.gone
import com.xh.response.libcommon.extension.shakeClick
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.extension.visible
import com.xh.response.libcommon.utils.EventBusUtil
import kotlinx.android.synthetic.main.taskrewardstu_activity_user_task.*

/**
 * user-定制常用任务
 */
class UserTaskActivity() : BaseActivity<UserTaskViewModel>() {

    override fun getLayoutResId() = R.layout.taskrewardstu_activity_user_task

    override fun statusBarColor(): Int = Color.parseColor("#ffffff")

    // Created on first use. Its data list is what RefreshChooseTaskEvent carries back to other
    // screens.
    private val listAdapter: MyTaskAdapter by lazy {
        MyTaskAdapter()
    }

    // Created only the first time the guide is shown. onBackPressed asks it whether to swallow
    // back presses.
    private var guideView : CommonTaskGuideView? = null

    /**是否是修改任务列表*/
    private var modify = false

    override fun initView() {
        super.initView()
        // The helper is set up with false, and load-more is then turned off, so only pull-down
        // refresh reloads the list.
        SmartRefreshLayoutHelper.init(srlRefreshLayout,false)
        srlRefreshLayout.setEnableLoadMore(false)
        recyclerview.layoutManager = LinearLayoutManager(context)

        recyclerview.adapter = listAdapter
        bindEmptyView()
        // Posting runs the guide check later from the view's message queue, not inside initView.
        tvCreate?.post {
            checkShowGuide()
        }
    }

    private fun bindEmptyView() {
        val emptyView = View.inflate(context, R.layout.taskrewardstu_list_empty_layout1, null)
        shakeClickNoMsg(emptyView.findViewById<View>(R.id.tvAdd)) {
            addCustomTask()
        }
        listAdapter.setEmptyView(emptyView)
        // The empty view stays off until the first listData emission turns it on, so the list
        // shows no empty prompt while the first load is pending.
        listAdapter.isUseEmpty = false
    }

    override fun initData() {
        super.initData()
        srlRefreshLayout.autoRefresh()
        initListener()
    }

    private fun initListener() {
        listAdapter.setChildClickListener(object : OnChildItemClickListener {
            override fun onCreateCallBack(
                action: Int,
                categoryPosition: Int,
                taskBean: UserTaskBean
            ) {
                // Action 1 opens the edit dialog for the tapped task, and action 2 asks to confirm
                // a delete. Any other action value does nothing.
                when (action) {
                    1 -> CustomTaskHelper.showAddCustomTask(context,
                        mViewModel, taskBean,
                        object : OnAddCustomTaskCallBack {
                            /***
                             *
                             * 修改自定义任务
                             */
                            override fun onAddCustomConfirm(userTaskBean: UserTaskBean) {
                                // The name list and task id come from the tapped taskBean.
                                // editUserTask runs only if judgeName calls the trailing lambda.
                                TaskRewardHelper.judgeName(
                                    context, mViewModel, mutableListOf(taskBean.taskName!!),
                                    taskBean.taskId
                                ) {
                                    mViewModel.editUserTask(userTaskBean)
                                }
                            }

                            override fun onDelete(userTaskBean: UserTaskBean) {
                                super.onDelete(userTaskBean)
                                Dialogs.showDeletePrompt(context, taskBean.taskName!!, object : Dialogs.DialogCallback() {
                                    override fun onConfirm(any: Any?) {
                                        mViewModel.deleteTask(categoryPosition, userTaskBean)
                                    }
                                })

                            }
                        })
                    2 -> {
                        Dialogs.showDeletePrompt(context, taskBean.taskName!!, object : Dialogs.DialogCallback() {
                            override fun onConfirm(any: Any?) {
                                mViewModel.deleteTask(categoryPosition, taskBean)
                            }
                        })
                    }
                }
            }
        })

        shakeClickNoMsg(back) {
            // Set only after a delete or create has emitted, so leaving without changes gives no
            // result and sends no event.
            if(modify) {
                setResult(Activity.RESULT_OK)
                EventBusUtil.send(RefreshChooseTaskEvent(listAdapter.data))
            }
            finish()
        }

        srlRefreshLayout.setOnRefreshListener {
            mViewModel.getUserTasks()
        }

        // Any emission ends the refresh animation, whatever its value.
        mViewModel.isRefresh.observe(this) {
            srlRefreshLayout.finishRefresh()
        }

        mViewModel.listData.observe(this) {
            // From here on, an empty list shows the empty view, which has its own tvAdd button.
            // tvAddTask is hidden whenever the list is null or empty.
            listAdapter.isUseEmpty = true
            listAdapter.setNewInstance(it)

            if(it.isNullOrEmpty()) {
                gone(tvAddTask)
            }else {
                visible(tvAddTask)
            }
        }

        // Reloads the list and marks the screen as modified, so a later exit reports the change.
        mViewModel.deleteState.observe(this) {
            srlRefreshLayout.autoRefresh()
            modify = true
        }

        mViewModel.createState.observe(this) {
            srlRefreshLayout.autoRefresh()
            modify = true
        }

        // The library dialog opens only when this LiveData emits, not directly from a click.
        mViewModel.standardOriginal.observe(this) {
            showStandardTaskLibDialog(it)
        }

        // The click only asks the view model for grade data. The library dialog itself is opened
        // by the standardOriginal observer.
        shakeClick(tvCreate) {
            mViewModel.getUserGrade()
        }

        shakeClick(tvAddTask) {
            addCustomTask()
        }
    }

    // On confirm, only non-null task names are checked, but the whole taskResult is passed to
    // createMyTask. For example, [A, null, B] is checked as [A, B], and all three entries are
    // sent.
    private fun showStandardTaskLibDialog (allTasks : MutableList<UserTaskCategoryBean>?){
        StandardTaskLibDialog.showStandardTaskLibDialog(
                        supportFragmentManager,
                        allTasks,
                        mViewModel.defaultGrade,
                        mViewModel.gradeList,
                        mViewModel.taskLabelInfoList,
                    ) { result ->
                        val taskResult = result.taskResult
                        val nameList = taskResult.mapNotNull { it?.taskName }
                        TaskRewardHelper.judgeName(context, mViewModel, nameList) {
                            mViewModel.createMyTask(taskResult)
                        }
                    }
    }

    /**
     * 添加自定义任务
     */
    private fun addCustomTask() {
        // Passing a fresh UserTaskBean opens the dialog with an empty task. onDelete only calls
        // super.
        CustomTaskHelper.showAddCustomTask(
            context,
            mViewModel,
            UserTaskBean(), object : OnAddCustomTaskCallBack {
                override fun onDelete(userTaskBean: UserTaskBean) {
                    super.onDelete(userTaskBean)
                }

                override fun onAddCustomConfirm(userTaskBean: UserTaskBean) {
                    TaskRewardHelper.judgeName(
                        context,
                        mViewModel,
                        mutableListOf(userTaskBean.taskName!!)
                    ) {
                        // A task is created only after judgeName calls back for its single name.
                        mViewModel.createMyTask(mutableListOf(userTaskBean))
                    }
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored. Request 0 reloads the list, and request 1
        // reports the change and closes the screen.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            0 -> srlRefreshLayout.autoRefresh()
            1 -> {
                setResult(Activity.RESULT_OK)
                EventBusUtil.send(RefreshChooseTaskEvent(listAdapter.data))
                finish()
            }
            else -> {}
        }
    }

    private fun checkShowGuide() {
        // The stored flag defaults to true, so the guide appears when no value has been saved yet.
        if(MMKVHelper.getBoolean("GUIDE_COMMON_TASK_MAIN",true)) {
            if(guideView == null) {
                guideView = CommonTaskGuideView(this)
            }
            guideView?.showWith(this)
        }
        // The flag is written false on every check, whether or not the guide was shown, so later
        // visits skip the guide.
        MMKVHelper.put("GUIDE_COMMON_TASK_MAIN",false)
    }

    override fun onBackPressed() {
        // While the guide handles the back press, the activity neither finishes nor reports a
        // result.
        if(guideView?.canBack() == true) {
            return
        }
        if(modify) {
            setResult(Activity.RESULT_OK)
            EventBusUtil.send(RefreshChooseTaskEvent(listAdapter.data))
        }
        super.onBackPressed()
    }
}
