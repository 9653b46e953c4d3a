/*
 * Lists the notifications of a single app package, which is passed in as the "packageName" extra
 * when the activity is started from the companion helper. Setup checks that extra, creates the
 * view model and its observers, then wires up the toolbar, the title, read-all and a recycler
 * adapter with click, delete and load-more handlers. The view model's message list replaces the
 * adapter contents, and loadMoreFinish decides whether paging continues or ends. Each onResume
 * calls refresh, so the list is reloaded every time the screen returns to the foreground.
 */
package com.zalnerex.launcher.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.data.entity.AppNotification
import com.zalnerex.launcher.common.data.entity.BaseMessage
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.message.adapter.NotificationListAdapter
import com.zalnerex.launcher.message.notification.NotificationStateChangeReceiver
import com.zalnerex.launcher.message.vm.AppNotificationListViewModel

class AppNotificationListActivity : AbsActivity() {

    companion object {
        /**
         * The extra key here must match the one read in init, otherwise the screen closes with an
         * error toast.
         */
        fun skipToAppNotificationListActivity(context: Context, packageName: String) {
            Intent(context, AppNotificationListActivity::class.java).apply {
                putExtra("packageName", packageName)
            }.also {
                context.startActivity(it)
            }
        }
    }

    override fun statusBarColor(): Int {
        return R.color.white
    }

    lateinit var viewModel: AppNotificationListViewModel

    lateinit var mAdapter: NotificationListAdapter

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.message_notification_app_act)
        val packageName = intent?.getStringExtra("packageName")
        // A missing or empty package name closes the screen before the view model is created.
        if (packageName.isNullOrEmpty()) {
            showToast("参数错误")
            finish()
            return
        }
        // The observers registered here use mAdapter, which is only assigned further down.
        // LiveData delivers values only once this activity is started, which is after init
        // returns, so mAdapter is set by then.
        initViewModel()
        viewModel.packageName = packageName
        findViewById<Toolbar>(R.id.messageNotificationAppToolbar).setNavigationIcon(R.drawable.nav_back_grey_selector)
        findViewById<Toolbar>(R.id.messageNotificationAppToolbar).setNavigationOnClickListener {
            onBackPressed()
        }
        // The title falls back to "未知" when the app's name is null.
        findViewById<TextView>(R.id.messageNotificationAppTitleTv).text = ApplicationManager.getAppShortcut(packageName).getAppName()
                ?: "未知"
        findViewById<TextView>(R.id.messageNotificationAppReadAllTv).onClick {
            viewModel.readAll()
        }
        findViewById<RecyclerView>(R.id.messageNotificationAppRv).layoutManager = LinearLayoutManager(this)
        mAdapter = NotificationListAdapter(arrayListOf())
        // Clicks are passed on as a broadcast carrying the notification id; items that are not
        // AppNotification are ignored.
        mAdapter.setOnItemClickListener { position ->
            (mAdapter.data[position] as? AppNotification)?.let {
                sendBroadcast(NotificationStateChangeReceiver.createClickIntent(it.id))
            }
        }
        mAdapter.setOnItemDeleteListener { position ->
            (mAdapter.data[position] as? AppNotification)?.let {
                viewModel.deleteItem(it)
                // The row is removed from the adapter at once, without waiting for the view
                // model's list to be emitted again.
                mAdapter.removeAt(position)
            }
        }
        findViewById<RecyclerView>(R.id.messageNotificationAppRv).adapter = mAdapter
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            viewModel.loadMore()
        }
        // Load-more does not fire when the first page does not fill the screen.
        mAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
    }

    private fun initViewModel() {
        viewModel = obtainViewModel(AppNotificationListViewModel::class.java)
        viewModel.getMessageList().observe(this, Observer {
            // A null list is treated as empty, and the items are copied into a new list, so the
            // adapter never holds the LiveData's own list.
            val tmp = it ?: arrayListOf<BaseMessage>()
            mAdapter.setNewInstance(ArrayList<BaseMessage?>().also { new ->
                new.addAll(tmp)
            })
        })

        viewModel.loadMoreFinish.observe(this, Observer {
            // True means a page finished loading and more may follow; false marks the end of the
            // data.
            if (it) {
                mAdapter.loadMoreModule.loadMoreComplete()
            } else {
                mAdapter.loadMoreModule.loadMoreEnd()
            }
        })
    }

    /**
     * The list is refreshed on every resume, including the first, so no separate initial load is
     * needed.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

}
