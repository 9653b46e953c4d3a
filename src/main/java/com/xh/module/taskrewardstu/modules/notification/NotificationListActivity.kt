package com.xh.module.taskrewardstu.modules.notification

import android.graphics.Color
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.xh.module.taskrewardstu.R
import com.xh.response.libcommon.extension.shakeClickNoMsg

/**
 * 消息列表
 */
class NotificationListActivity : BaseRefreshListActivity<NotificationListViewModel, NotificationDTO>() {

    private val backImage: ImageView by lazy {
        findViewById(R.id.back)
    }

    override fun createAdapter(): NotificationListAdapter {
        return NotificationListAdapter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.taskrewardstu_activity_notification_list
    }

    override fun statusBarColor(): Int {
        return Color.parseColor("#ffffff")
    }

    override fun initView() {
        super.initView()
        recyclerView.layoutManager = LinearLayoutManager(getContext())
        setLoadMoreEnable(true)
    }

    override fun initListener() {
        super.initListener()
        backImage.shakeClickNoMsg {
            finish()
        }
        onRefreshListener = { pageIndex ->
            mViewModel.getList(pageIndex)
        }
    }

    override fun registerLiveData() {
        super.registerLiveData()
        mViewModel.notificationList.observe(this) {
            refreshComplete(it.content)
        }
        mViewModel.errorLiveData.observe(this) {
            refreshError(it)
        }
    }
}
