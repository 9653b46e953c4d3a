/*
 * Shows the message board for one date as a bottom dialog and lets the user delete messages or,
 * only for today's date, post a reply. newInstance keeps only messages whose state is 1 and sorts
 * them by createTime. initView then builds the adapter, stores the newest shown createTime in MMKV
 * under a per-date key and scrolls to the last message. initListener uses the adapter built in
 * initView, so it must run after it. Deletes and sends go through viewModel.request, and each
 * success reports a string back through callBack.
 */
package com.xh.module.taskrewardstu.modules.message

import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.http.response.MessageDto
import com.xh.module.taskrewardstu.mmkv.MMKVHelper
import com.xh.module.taskrewardstu.modules.message.model.MessageModel
import com.xh.module.taskrewardstu.modules.message.model.getListMaxCreateTime
import com.xh.module.taskrewardstu.modules.taskwards.Dialogs
import com.xh.module.taskrewardstu.utils.KeyBoardUtils
import com.xh.module.taskrewardstu.base.dialog.BaseDialog
import com.xh.response.libcommon.base.LibBaseViewModel
import com.xh.response.libcommon.base.core.request
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.extension.show
import com.xh.response.libcommon.extension.showProgress
import com.xh.response.libcommon.extension.toast
import com.xh.response.libcommon.helper.ToastHelper
import com.xh.response.libcommon.utils.SoftInputUtil
import kotlinx.android.synthetic.main.taskrewardstu_dialog_msg_list.view.*
import org.joda.time.LocalDate

class MessageListDialogFragment : BaseDialog() {

    var data: MutableList<MessageDto>? = null
    /**
     * Must be set before initView runs, because initView reads it first; newInstance sets it.
     */
    lateinit var curTime: LocalDate
    lateinit var listAdapter: MessageListAdapter
    var viewModel: LibBaseViewModel? = null
    /**
     * Gets the deleted messageId after a delete and the sent text after a reply, so both arrive as
     * plain Strings.
     */
    var callBack: ((String) -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.taskrewardstu_dialog_msg_list
    }

    override fun initConfiguration(configuration: BaseDialog.Configuration) {
        super.initConfiguration(configuration)
        configuration.animFromBottom().fullWidth().setGravity(Gravity.BOTTOM).setCanceledOnTouchOutside(false)
    }

    override fun initView(view: View) {
        // True only when the board's date is today; this one flag sets the adapter mode, the list
        // height, whether the reply bar shows and whether the keyboard opens.
        val isSelf = curTime.isEqual(LocalDate.now())
        listAdapter = MessageListAdapter(isSelf)
        val lp = view.recyclerView.layoutParams as ConstraintLayout.LayoutParams
        if (isSelf) {
            // Today's board gets a lower height cap than past boards, leaving room for the reply
            // bar shown below the list.
            lp.matchConstraintMaxHeight = view.resources.getDimension(R.dimen.dp_390).toInt()
        } else {
            lp.matchConstraintMaxHeight = view.resources.getDimension(R.dimen.dp_550).toInt()
        }
        view.recyclerView.layoutParams = lp
        view.clBottom.show(isSelf)
        view.recyclerView.adapter = listAdapter
        listAdapter.setNewInstance(data)
        // 记录已读的最新留言时间
        val maxCreateTime = data.getListMaxCreateTime(false)
        // The key joins a fixed prefix with curTime's string form, so each date keeps its own read
        // marker.
        MMKVHelper.put("MESSAGE_RED_DOT_UPDATE_TIME_" + curTime, maxCreateTime)
        // 滚动到最后一条留言
        view.recyclerView.scrollToPosition(data?.size?.minus(1) ?: 0)
        // 当天的留言板延迟弹出键盘
        if (isSelf) {
            // Runs 200 ms after posting instead of at once.
            view.etInput.postDelayed({ KeyBoardUtils.open(view.etInput) }, 200)
        }
    }

    override fun initListener() {
        super.initListener()
        // The child click listener below only fires for view ids registered here.
        listAdapter.addChildClickViewIds(R.id.tvDelete)
        listAdapter.setOnItemChildClickListener { _, _, position ->
            Dialogs.showDeleteMessage(requireContext(), object : Dialogs.DialogCallback() {
                override fun onConfirm(any: Any?) {
                    // The position is captured when the delete button is tapped and read again
                    // only after the user confirms.
                    if (listAdapter.getItem(position).messageId == null) {
                        ("messageId为空").toast()
                        return
                    }
                    val messageId = listAdapter.getItem(position).messageId!!
                    val flow = MessageModel().deleteMsg(messageId)
                    viewModel?.request(flow) {
                        success {
                            // The row is removed only after the server reports success, using the
                            // position captured at tap time.
                            listAdapter.removeAt(position)
                            "删除成功".toast()
                            // 回调删除的id
                            callBack?.invoke(messageId)
                        }
                    }
                }
            })
        }

        view?.run {
            tvSend.shakeClickNoMsg {
                val content = etInput.text?.toString()?.trim()
                // Trimming first means input made only of spaces is rejected too.
                if (content.isNullOrBlank()) {
                    ToastHelper.showToast("真的没有什么想说的吗~")
                    return@shakeClickNoMsg
                }
                viewModel?.showProgress()
                val flow = MessageModel().createMsg(content)
                viewModel?.request(flow) {
                    success { data ->
                        "回复成功".toast()
                        etInput.setText("")
                        // The list is updated only while the dialog is attached to an activity;
                        // the callback below still runs either way.
                        if (activity != null) {
                            SoftInputUtil.hideSoftInput(activity as AppCompatActivity)
                            listAdapter.addData(data)
                            recyclerView.scrollToPosition(listAdapter.data.size - 1)
                        }
                        // Any exception thrown by clearFocus is swallowed, so the callback still
                        // runs.
                        runCatching { etInput.clearFocus() }
                        callBack?.invoke(content)
                    }
                }
            }

            ivClose.shakeClickNoMsg { dismissDialog() }

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         *  @param curTime: 留言板对应的日期，当天才可回复
         *  @param viewModel: 用于发起请求
         */
        fun newInstance(
            viewModel: LibBaseViewModel,
            curTime: LocalDate,
            data: MutableList<MessageDto>? = null,
            callBack: ((String) -> Unit)? = null
        ): MessageListDialogFragment {
            val dialogFragment = MessageListDialogFragment()
            dialogFragment.curTime = curTime
            dialogFragment.viewModel = viewModel
            dialogFragment.callBack = callBack
            dialogFragment.data = data
            // A null list stays null; otherwise only messages with state 1 are kept.
            dialogFragment.data = dialogFragment.data?.filter { it.state == 1 }?.toMutableList()
            // Sorting by ascending createTime puts the newest message last, which is the row
            // initView scrolls to.
            dialogFragment.data?.takeIf { it.size > 1 }?.sortBy { it.createTime }
            return dialogFragment
        }
    }
}
