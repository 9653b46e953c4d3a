package com.zalnerex.launcher.message

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.data.entity.AppNotification
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.message.vm.MessageCenterViewModel
import com.zalnerex.launcher.message.vm.MessageViewModel
import kotlinx.android.synthetic.main.message_center_act.*

/**
 * 消息中心（"/message"）：平台公告一行，其下每个应用一行，显示最新一条和未读数
 */
class MessageCenterActivity : AbsActivity() {

    override fun statusBarColor(): Int = R.color.white

    lateinit var messageViewModel: MessageViewModel
    lateinit var centerViewModel: MessageCenterViewModel

    private val appsAdapter = object : BaseQuickAdapter<Map.Entry<AppNotification, Int>, BaseViewHolder>(R.layout.message_center_item) {
        override fun convert(holder: BaseViewHolder, item: Map.Entry<AppNotification, Int>) {
            val packageName = item.key.packageName
            holder.setImageBitmap(R.id.messageCenterItemIconIv, ApplicationManager.getAppIcon(packageName))
            holder.setText(R.id.messageCenterItemNameTv, ApplicationManager.getAppShortcut(packageName).getAppName())
            holder.setText(R.id.messageCenterItemContentTv, item.key.getMessageTitle())
            showCount(holder.getView(R.id.messageCenterItemCountTv), item.value)
            holder.itemView.setOnClickListener {
                AppNotificationListActivity.skipToAppNotificationListActivity(this@MessageCenterActivity, packageName)
            }
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.message_center_act)
        messageCenterToolbar.apply {
            setNavigationIcon(R.drawable.nav_back_grey_selector)
            setNavigationOnClickListener { onBackPressed() }
        }
        messageCenterAppsRv.apply {
            layoutManager = LinearLayoutManager(this@MessageCenterActivity)
            adapter = appsAdapter
        }
        messageCenterSelfLayout.onClick {
            startActivity(Intent(this, SelfNotificationListActivity::class.java))
        }

        messageViewModel = obtainViewModel(MessageViewModel::class.java)
        centerViewModel = obtainViewModel(MessageCenterViewModel::class.java)
        messageViewModel.selfNotificationInfo.observe(this) {
            messageCenterSelfContentTv.text = it?.key?.getMessageTitle() ?: ""
            showCount(messageCenterSelfCountTv, it?.value ?: 0)
        }
        messageViewModel.appsNotificationInfos.observe(this) {
            appsAdapter.setNewInstance(it.toMutableList())
        }
        messageViewModel.showEmptyPage.observe(this) {
            messageCenterEmptyTv.visibility = if (it == true) View.VISIBLE else View.GONE
            messageCenterContentLayout.visibility = if (it == true) View.GONE else View.VISIBLE
        }
        // 拉取到新的校园消息后，重新统计
        centerViewModel.messageList.observe(this) {
            refreshCenter()
        }
        centerViewModel.reqRemoteMessageList()
    }

    override fun onResume() {
        super.onResume()
        // 从列表页返回时已读状态可能已变
        refreshCenter()
    }

    private fun refreshCenter() {
        ThreadPlugins.runInIoThread {
            messageViewModel.refreshCenterData()
        }
    }

    private fun showCount(view: TextView, count: Int) {
        view.visibility = if (count > 0) View.VISIBLE else View.GONE
        view.text = if (count > 99) "99+" else "$count"
    }
}
