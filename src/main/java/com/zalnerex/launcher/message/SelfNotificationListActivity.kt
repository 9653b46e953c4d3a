/*
 * Shows an announcement list with pull-to-refresh and paging, driven by
 * SelfNotificationListViewModel. The view model's LiveData values flow back through the observers
 * set up in initViewModel: the message list, the paging result and the loading flag. Taps handle
 * the two message kinds differently: an AppNotification is marked read, and a MessageEntity opens
 * a dialog or a detail screen. Only AppNotification rows respond to delete.
 */
package com.zalnerex.launcher.message

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.data.entity.AppNotification
import com.zalnerex.launcher.common.data.entity.BaseMessage
import com.zalnerex.launcher.common.data.entity.MessageEntity
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.message.adapter.NotificationListAdapter
import com.zalnerex.launcher.message.util.MessageDialogUtils
import com.zalnerex.launcher.message.util.MessageUtil
import com.zalnerex.launcher.message.vm.SelfNotificationListViewModel
import kotlinx.android.synthetic.main.message_notification_self_act.*

class SelfNotificationListActivity : AbsActivity() {

    override fun statusBarColor(): Int = R.color.white

    lateinit var viewModel: SelfNotificationListViewModel
    lateinit var mAdapter: NotificationListAdapter

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.message_notification_self_act)
        // Assigns viewModel before the click listeners and the first reqRemoteMessageList call
        // below use it.
        initViewModel()

        setupActionBar(messageNotificationSelfToolbar) {
            setDisplayShowTitleEnabled(false)
        }
        messageNotificationSelfToolbar.setNavigationIcon(R.drawable.nav_back_grey_selector)
        messageNotificationSelfToolbar.setNavigationOnClickListener { onBackPressed() }
        messageNotificationSelfTitleTv.text = "公告"
        messageNotificationSelfReadAllTv.onClick {
            viewModel.readAll()
        }

        messageNotificationSelfRv.layoutManager = LinearLayoutManager(this)
        mAdapter = NotificationListAdapter(mutableListOf()).apply {
            setOnItemClickListener { position ->
                when (val item = (data[position] as BaseMessage)) {
                    is AppNotification -> {
                        // The row is marked read and redrawn locally before the view model is
                        // told, so the change shows at once. Already-read items skip all of this,
                        // so repeat taps do nothing.
                        if (!item.isMessageRead()) {
                            item.setHasRead(1)
                            notifyItemChanged(position)
                            viewModel.setMessageHasRead(item)
                        }
                    }
                    is MessageEntity -> {
                        if (item.type == MessageEntity.Constant.TYPE_TEXT) {
                            MessageDialogUtils.showAlertDialog(
                                this@SelfNotificationListActivity,
                                item
                            ) {
                                // Redraws the tapped row once the dialog's callback fires.
                                notifyItemChanged(position)
                            }
                        } else {
                            MessageUtil.skipToDetailActivity(item, this@SelfNotificationListActivity)
                        }
                    }
                    else -> {}
                }
            }
            setOnItemDeleteListener { position ->
                val item = (data[position] as BaseMessage)
                // Other BaseMessage kinds ignore the delete gesture and stay in the list.
                if (item is AppNotification) {
                    viewModel.deleteItem(item)
                    // The view model gets the item first, because removeAt shifts every later
                    // position.
                    this.removeAt(position)
                }
            }
        }
        messageNotificationSelfRv.adapter = mAdapter
        mAdapter.loadMoreModule.apply {
            setOnLoadMoreListener {
                viewModel.loadMore()
            }
            // Stops paging from firing by itself when the first page does not fill the screen.
            isEnableLoadMoreIfNotFullPage = false
        }
        messageNotificationSelfRefreshView.setOnRefreshListener {
            viewModel.reqRemoteMessageList()
        }

        viewModel.reqRemoteMessageList()
    }

    private fun initViewModel() {
        viewModel = obtainViewModel(SelfNotificationListViewModel::class.java)

        viewModel.messageList.observe(this) {
            // Copies into a fresh list so adapter edits such as removeAt never touch the list held
            // by the view model.
            val itemList = mutableListOf<BaseMessage>()
            itemList.addAll(it)
            mAdapter.setNewInstance(itemList)
        }

        viewModel.loadMoreFinish.observe(this) {
            // True finishes this page and allows more. False or null ends paging, and
            // loadMoreEnd(false) keeps the end view visible.
            if (it == true) {
                mAdapter.loadMoreModule.loadMoreComplete()
            } else {
                mAdapter.loadMoreModule.loadMoreEnd(false)
            }
        }

        viewModel.dataLoading.observe(this) {
            // A null value counts as not loading.
            messageNotificationSelfRefreshView.setRefreshing(it ?: false)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Any exception thrown while showing the refresh indicator is discarded.
        runCatching {
            messageNotificationSelfRefreshView.setRefreshing(true, true)
        }
    }
}
