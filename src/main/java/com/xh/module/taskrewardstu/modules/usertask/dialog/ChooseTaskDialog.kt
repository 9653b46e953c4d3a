/*
 * Shows a full-width bottom sheet that lists task categories through ChooseTaskAdapter. Checking
 * an item at once hands the first checked task to the listener and closes the sheet, so there is
 * no separate confirm step. The dialog registers with EventBus in initView and unregisters in
 * onDismiss. While it is open, a RefreshChooseTaskEvent swaps in a new list and tells the listener
 * the tasks were modified. The task list comes in through constructor fields rather than saved
 * state, and the icon at the top opens the user task screen.
 */
package com.xh.module.taskrewardstu.modules.usertask.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.event.RefreshChooseTaskEvent
import com.xh.module.taskrewardstu.modules.RouterManager
import com.xh.module.taskrewardstu.modules.usertask.adapter.ChooseTaskAdapter
import com.xh.module.taskrewardstu.modules.usertask.bean.UserTaskCategoryBean
import com.xh.module.taskrewardstu.base.dialog.BaseDialog
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.utils.EventBusUtil
import com.xh.response.libcommon.widget.SizeFrameLayout
import com.xh.xhcore.common.util.XHScreenUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChooseTaskDialog(
    private var tasks: List<UserTaskCategoryBean>? = null,
    private val onChooseTaskCallBackListener: OnChooseTaskCallBackListener? = null
) :
    BaseDialog() {

    /**
     * Nullable because the view may be absent from the layout; setTaskData does nothing while it
     * is null.
     */
    private val rlTask: RecyclerView? by lazy { findViewById(R.id.recycle_view_task) }
    /**
     * Every check change in this adapter ends the dialog through onConfirmClick, so picking an
     * item is the confirmation.
     */
    private val chooseTaskAdapter by lazy {
        ChooseTaskAdapter(object : ChooseTaskAdapter.OnCheckChangeListener {
            override fun onCheckChange() {
                onConfirmClick()
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.taskrewardstu_dialog_choose_task
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, process restore): the tasks and the listener given at
        // show are gone, so the dialog closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun initView(view: View) {
        // This registration is paired with the unregister in onDismiss.
        EventBusUtil.register(this)
        context ?: return dismissDialog()
        findViewById<SizeFrameLayout>(R.id.sizeLayout)?.apply {
            val maxHeight = XHScreenUtil.getScreenHeight().toFloat()
            // Caps the sheet at 80% of screen height minus the dp_86 offset; on a 2000 px screen
            // that is 1600 px less that offset.
            setMaxHeight((maxHeight * 0.8f - resources.getDimensionPixelOffset(R.dimen.dp_86)).toInt())
            minimumHeight =  resources.getDimensionPixelOffset(R.dimen.dp_552)
        }
        rlTask?.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = chooseTaskAdapter
        }
        bindEmptyView()
        setTaskData(tasks)
    }

    private fun bindEmptyView() {
        val ctx = context ?: return
        val emptyView = View.inflate(ctx, R.layout.taskrewardstu_choose_task_list_empty_layout, null)
        // The empty view is attached here but switched off; setTaskData switches it on, so it can
        // only appear once data has been set.
        chooseTaskAdapter.setEmptyView(emptyView)
        chooseTaskAdapter.isUseEmpty = false
    }

    private fun setTaskData(tasks: List<UserTaskCategoryBean>?) {
        rlTask ?: return
        chooseTaskAdapter.isUseEmpty = true
        chooseTaskAdapter.setList(tasks)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.ivTaskManager)?.shakeClickNoMsg {
            context?.apply {
                RouterManager.openUserTaskActivity(this)
            }
        }
    }

    private fun onConfirmClick() {
        // firstOrNull passes null when nothing is checked, and only the first bean when several
        // are checked.
        onChooseTaskCallBackListener?.onChooseTask(chooseTaskAdapter.checkTaskBeans.firstOrNull())
        dismissDialog()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, so the listener hears onDismiss after a check as well as after
        // a plain close.
        EventBusUtil.unregister(this)
        onChooseTaskCallBackListener?.onDismiss()
    }

    /**
     * Delivered on the main thread because it updates the adapter; the new list also replaces the
     * tasks field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshChooseTaskEvent(event: RefreshChooseTaskEvent) {
        tasks = event.tasksBeans
        setTaskData(tasks)
        onChooseTaskCallBackListener?.onModifyTask()
    }

    override fun initConfiguration(configuration: BaseDialog.Configuration) {
        super.initConfiguration(configuration)
        // Full width, anchored to the bottom edge, and animated in from below.
        configuration
            .fullWidth()
            .setGravity(Gravity.BOTTOM)
            .animFromBottom()
    }

    companion object {

        fun newInstance(
            tasks: List<UserTaskCategoryBean>?,
            listener: OnChooseTaskCallBackListener
        ): ChooseTaskDialog {
            return ChooseTaskDialog(tasks, listener)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
