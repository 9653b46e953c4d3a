/*
 * Shows how much storage is used and lists per-app storage entries by binding views to LiveData
 * from AppStorageViewModel. The view model supplies the state and performs the work: loading,
 * scanning through AppStorageService, clearing all data and clearing files of uninstalled apps.
 * The screen only mirrors that state and turns a clearing phase into a progress dialog followed by
 * a toast. EventBus StorageEvent messages trigger a reload, and the list shows at most five
 * entries unless the user expands it.
 */
package com.zalnerex.launcher.application.storage

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.zalnerex.launcher.application.R
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.data.util.ext.obtainViewModel

import kotlinx.android.synthetic.main.app_storage_act.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AppStorageActivity : AbsActivity() {
    private lateinit var viewModel: AppStorageViewModel
    private var adapter: AppStorageAdapter? = null
    /**
     * When false, setDatas cuts the list to its first five entries.
     */
    private var showAll: Boolean = false
    override fun statusBarColor(): Int {
        return R.color.transparent
    }

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.app_storage_act)
        window.decorView.setBackgroundColor(Color.parseColor("#F5F9FB"))
        // Registered here and unregistered in onDestroy, so StorageEvent reaches this screen only
        // during that span.
        EventBus.getDefault().register(this)
        // This local shadows the field, and the observers below capture it; the field is assigned
        // only after all observers are set.
        val viewModel = obtainViewModel(this, AppStorageViewModel::class.java)

        //监听数据加载状态
        viewModel.dataLoading.observe(this, Observer {
            // The clear button's state is recomputed whenever loading or clearing state changes.
            appStorageClearAll.isEnabled = viewModel.enableClear()
        })

        //监听清理状态
        var wasClearing = false
        // wasClearing lives in this closure and marks that a clearing phase began while this
        // observer was active.
        viewModel.isClearing.observe(this, Observer {
            appStorageClearAll.isEnabled = viewModel.enableClear()
            if (it == true) {
                wasClearing = true
                progress("正在清理，请稍后···")
            } else {
                // Any value other than true, including null, hides the dialog; the completion
                // toast is shown only after a clear seen by this screen.
                progress(false)
                if (wasClearing) showToast("清理完成")
                wasClearing = false
            }
        })

        //监听清理进度条
        viewModel.clearProgressMsg.observe(this, Observer {
            // Progress text is applied only while clearing is true, so a message arriving after
            // clearing ends does not reopen the dialog.
            if (viewModel.isClearing.value == true) progress(it)
        })

        //监听扫描状态变化
        viewModel.needScan.observe(this, Observer {
            if (it == true)
                // Every true value starts AppStorageService again.
                startService(Intent(this, AppStorageService::class.java))
        })

        //监听使用空间变化信息
        viewModel.spaceUsedMessage.observe(this, Observer {
            appStorageDescribe.text = it
        })

        //监听使用空间百分比
        viewModel.spaceUsedPercent.observe(this, Observer {
            // A null percentage shows as an empty bar (0).
            appStorageUsedProgress.progress = it ?: 0
        })

        viewModel.progressColor.observe(this, Observer {
            if (it != null) {
                // progressTintList exists only from API 21, so older versions keep the default
                // tint.
                if (Build.VERSION.SDK_INT >= 21)
                    appStorageUsedProgress.progressTintList = ColorStateList.valueOf(it)
            }
        })

        //监听数据列表变化
        viewModel.appStorageListData.observe(this, Observer {
            // Goes through setDatas so the five-entry limit still applies to new data.
            setDatas()
        })

        //监听无可清理数据提示信息
        viewModel.showNoMoreClearDataError.observe(this, Observer {
            // The tip is made visible on any emission and is never hidden again on this screen.
            appStorageUsedTip.visibility = View.VISIBLE
        })
        // 监听其他大小
        viewModel.unloadedAppsSize.observe(this, Observer {
            tvOtherSize.text = it
        })
        // 监听截屏图片
        viewModel.screenShotsSize.observe(this, Observer {
            tvScreenShot.text = it
        })
        // setDatas, the click handlers and onStorageEvent read this field rather than the local.
        this.viewModel = viewModel
        appStorageClearAll.setOnClickListener {
            this.viewModel.clearAllData()
        }
        tvShowMore.onClick {
            // 点击查看更多
            showAll = !showAll
            tvShowMore.isSelected = showAll
            if (showAll) {
                tvShowMore.text = "收起"
            } else {
                tvShowMore.text = "查看更多"
            }
            setDatas()
        }
        tvClearOther.onClick {
            this.viewModel.clearUninstallAppFile()
        }
        // Loading starts only after every observer is in place, so the results reach the views.
        this.viewModel.loadStorageDetail()
        this.viewModel.computerOtherFileSize()
    }

    /**
     * Example: with 8 entries and showAll false, only entries 0 to 4 go to the adapter; with 5 or
     * fewer entries the full list is used.
     */
    private fun setDatas() {
        var data = viewModel.appStorageListData.value
        if (!showAll && data != null) {
            if (data.size > 5) {
                data = data.subList(0, 5)
            }
        }
        // The first call creates the adapter and layout manager, and later calls only swap the
        // data.
        adapter?.apply {
            this.setDataList(data)
        } ?: run {
            adapter = AppStorageAdapter(this, data)
            appStorageListView.layoutManager = LinearLayoutManager(this)
            appStorageListView.adapter = adapter
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, and each event reloads the storage details.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStorageEvent(event: StorageEvent) {
        viewModel.loadStorageDetail()
    }
}
