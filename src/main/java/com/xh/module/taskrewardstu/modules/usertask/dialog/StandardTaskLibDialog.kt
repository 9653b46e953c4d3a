/*
 * Shows a bottom sheet for picking tasks from a standard library that is grouped by category and
 * filtered to one grade. The static entry point copies the caller's data into the dialog's fields
 * before showing it. initView then picks a default grade, fills each category's filterTasks with
 * the matching userTasks, and hands the categories to the adapter. Picking another grade from the
 * popup menu reruns the filter on the same category objects and refreshes the list. Confirm passes
 * the adapter's checked tasks to the callback and closes the dialog.
 */
package com.xh.module.taskrewardstu.modules.usertask.dialog

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.modules.usertask.adapter.StandardTaskAdapter
import com.xh.module.taskrewardstu.modules.usertask.bean.GradeBean
import com.xh.module.taskrewardstu.modules.usertask.bean.TaskLabelInfo
import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskBean
import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskCategoryBean
import com.xh.module.taskrewardstu.pop.MenuPopupWindow
import com.xh.module.taskrewardstu.base.dialog.BaseDialog
import com.xh.response.libcommon.extension.dp2px
import com.xh.response.libcommon.extension.gone
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.extension.toast
import com.xh.response.libcommon.extension.visible
import com.xh.xhcore.common.util.XHScreenUtil

class StandardTaskLibDialog : BaseDialog() {

    companion object {
        fun showStandardTaskLibDialog(
            fm: FragmentManager,
            allTasks: List<UserTaskCategoryBean>?,
            gradeBean: GradeBean?,
            gradeList: List<GradeBean>,
            taskLabelInfoList: List<TaskLabelInfo>?,
            result: (Result) -> Unit
        ) {
            // All fields must be assigned before show(fm), because initView reads them when the
            // view is built.
            val dialog = StandardTaskLibDialog()
            dialog.categoryTasks = allTasks
            dialog.manager = fm
            dialog.checkGrade = gradeBean
            dialog.gradeFilters = gradeList
            dialog.labelInfoList = taskLabelInfoList
            dialog.callBack = {
                result(it)
            }
            dialog.show(fm)
        }
    }

    //分类任务项
    var categoryTasks: List<UserTaskCategoryBean>? = null
    lateinit var manager: FragmentManager

    //学段
    var gradeFilters: List<GradeBean>? = null
    var checkGrade: GradeBean? = null
    var labelInfoList: List<TaskLabelInfo>? = null
    private val flFilterItem by lazy {
        findViewById<RelativeLayout?>(R.id.item_rl_filter)
    }

    private val ivArrow by lazy {
        findViewById<ImageView?>(R.id.iv_arrow)
    }

    private val lvList by lazy {
        findViewById<RecyclerView?>(R.id.recyclerview)
    }

    internal val tvComplete by lazy {
        findViewById<TextView?>(R.id.tv_complete)
    }

    var callBack: ((Result) -> Unit)? = null

    private val listAdapter: StandardTaskAdapter by lazy {
        StandardTaskAdapter(object : StandardTaskAdapter.OnCheckChangeListener {
            override fun onCheckChange() {
                // Runs on every check change, so the confirm button is enabled exactly while
                // checkTaskBeans holds at least one task.
                tvComplete?.isEnabled = listAdapter.checkTaskBeans.isNotEmpty()
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.taskrewardstu_dialog_standard_task
    }


    override fun initView(view: View) {
        // Without a context the dialog closes at once and no list or filter setup happens.
        val context = context ?: let {
            dismissDialog()
            return
        }
        lvList?.layoutManager = LinearLayoutManager(context)
        lvList?.adapter = listAdapter
        val emptyView = View.inflate(context, R.layout.taskrewardstu_list_empty_layout, null)
        emptyView.findViewById<TextView>(R.id.tvEmptyTips).text = getString(R.string.taskrewardstu_empty_tips)
        listAdapter.setEmptyView(emptyView)
        listAdapter.isUseEmpty = true

        // A missing grade falls back to the first grade in the list. If there are no grades it
        // stays null.
        if (null == checkGrade) {
            checkGrade = gradeFilters?.firstOrNull()
        }
        // The grade filter row is shown only when at least one grade exists.
        if (gradeFilters.isNullOrEmpty()) {
            flFilterItem?.gone()
        } else {
            flFilterItem?.visible()
        }
        // Filtering runs before setNewInstance, so the categories are already filtered when the
        // adapter receives them.
        filterTaskByGrade(checkGrade)
        listAdapter.setNewInstance(categoryTasks?.toMutableList())
    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.tv_dialog_cancel)?.shakeClickNoMsg {
            dismissDialog()
        }

        tvComplete?.shakeClickNoMsg {
            onConfirm()
        }

        flFilterItem?.setOnClickListener {
            showGradeSelect(it)
        }
    }

    private fun showGradeSelect(anchorView: View) {
        if (gradeFilters == null || context == null) return
        // The arrow sits at 0 degrees while the menu is open. The dismiss listener below turns it
        // back to 180.
        ivArrow?.rotation = 0f
        val moduleSimpleList = mutableListOf<MenuPopupWindow.MenuItemSimple>()
        gradeFilters?.forEach {
            // Each item is marked selected when it equals the current grade. Clicking it refilters
            // the categories in place, so the whole list is refreshed with notifyDataSetChanged.
            val item = MenuPopupWindow.MenuItemSimple(it.gradeName.orEmpty(), it == checkGrade) {
                filterTaskByGrade(it)
                listAdapter.notifyDataSetChanged()
            }
            moduleSimpleList.add(item)
        }
        // The context was null-checked at the top of this method.
        MenuPopupWindow.of(context!!, moduleSimpleList).apply {
            width = 128f.dp2px()
            createPopup()
            setOnDismissListener {
                ivArrow?.rotation = 180f
            }
        }.showAtAnchorView(
            anchorView,
            2,
            4,
            0,
            15f.dp2px()
        )
    }

    /**
     * 根据年级过滤各标签任务
     */
    private fun filterTaskByGrade(gradeBean: GradeBean?) {
        // Rebuilds filterTasks in place for every category. For example, with gradeId 3 and
        // userTasks whose periodIds are 3, 5 and 3, filterTasks ends up with two tasks. If the
        // grade is null, only tasks with a null periodId match. A category whose filterTasks is
        // null collects nothing.
        this.checkGrade = gradeBean
        findViewById<TextView?>(R.id.item_tv_filter)?.text = checkGrade?.gradeName
        categoryTasks?.let {
            for (taskCategory in it) {
                taskCategory.filterTasks?.clear()
                taskCategory.userTasks?.forEach {
                    if (checkGrade?.gradeId == it?.periodId) {
                        taskCategory.filterTasks?.add(it)
                    }
                }
            }
        }
    }

    private fun onConfirm() {
        val list = listAdapter.checkTaskBeans
        // With nothing checked, a toast is shown and the dialog stays open.
        if (list.isNullOrEmpty()) {
            "暂无选择的任务".toast()
            return
        }
        callBack?.invoke(Result(list))
        dismissDialog()
    }

    override fun initConfiguration(configuration: Configuration) {
        super.initConfiguration(configuration)
        configuration.apply {
            // The height is 85% of the screen, so a 2000px screen gives 1700px. The dialog spans
            // the full width and slides in from the bottom.
            setHeight((XHScreenUtil.getScreenHeight() * 0.85f).toInt())
            fullWidth().setGravity(Gravity.BOTTOM)
                .animFromBottom()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Carries the checked tasks from the adapter to the caller's callback.
     */
    data class Result(val taskResult: List<UserTaskBean>)
}
