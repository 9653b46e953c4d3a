/*
 * Shows a paged list of favourited day-words entries, driven by two view models that share the
 * activity's view-model store. The favourites view model supplies pages through
 * dayWordsFavoritesFlow. The history view model handles each item's collect or uncollect toggle
 * and reports the affected row through changedPosition. Load-more requests call reqLoadMore, and
 * each emitted page either replaces the adapter's list or is appended to it. The first request is
 * made at the end of init, after the page collector has been launched.
 */
package com.zalnerex.launcher.user

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.xh.xhcore.common.util.DensityUtil
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.data.entity.DayWords
import com.zalnerex.launcher.common.widget.TransItemDecoration
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.ext.MyViewModelLazy
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.zalnerex.launcher.user.adapter.DayWordsHistoryAdapter
import com.zalnerex.launcher.user.databinding.ActivityDayWordsFavoritesBinding
import com.zalnerex.launcher.user.vm.DayWordsFavoritesViewModel
import com.zalnerex.launcher.user.vm.DayWordsHistoryViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * 每日一言 - 收藏列表
 */
class DayWordsFavoritesActivity : AbsActivity() {

    val viewModel: DayWordsFavoritesViewModel by MyViewModelLazy(
        { this },
        DayWordsFavoritesViewModel::class,
        { viewModelStore },
        { obtainViewModelFactory() }
    )

    /**
     * Used only for the per-item collect toggles; the favourites list itself comes from viewModel.
     */
    private val viewModelHistory: DayWordsHistoryViewModel by MyViewModelLazy(
        { this },
        DayWordsHistoryViewModel::class,
        { viewModelStore },
        { obtainViewModelFactory() }
    )

    /**
     * Lazy, so setContentView runs on the first access in init; the layout is inflated there,
     * before any view is touched.
     */
    private val binding: ActivityDayWordsFavoritesBinding by lazy {
        DataBindingUtil.setContentView(this, R.layout.activity_day_words_favorites)
    }

    // 列表适配器
    private val historyAdapter by lazy {
        // Starts with an empty list. The callback picks delete or add from the item's current
        // isCollected and passes the position so changedPosition can name the row.
        DayWordsHistoryAdapter(this, listOf(), false) { value: DayWords, position: Int ->
            if (value.isCollected) {
                // 取消收藏
                viewModelHistory.reqDayWordsDeleteCollection(value, position)
            } else {
                // 收藏
                viewModelHistory.reqDayWordsCollection(value, position)
            }
        }
    }

    override fun statusBarColor(): Int = R.color.background_grey

    override fun init(savedInstanceState: Bundle?) {
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        setupActionBar(binding.toolbar) {
            setHomeButtonEnabled(true)
            setDisplayShowTitleEnabled(false) // Remove the default title
        }

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.favoritesRv.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = historyAdapter
            it.addItemDecoration(
                TransItemDecoration(
                    DensityUtil.dp2px(24f)
                )
            )
        }
        // Redraws only the reported row instead of resetting the whole list.
        viewModelHistory.changedPosition.observe(this) {
            historyAdapter.notifyItemChanged(it)
        }

        binding.smartRefreshLayout.run {
            // Pull-to-refresh is disabled, so paging advances only through load more.
            setEnableRefresh(false)
            setOnLoadMoreListener {
                MyLog.i("[Lc]::", "每日一言收藏列表上拉加载更多！")
                viewModel.reqLoadMore()
            }
        }

        // 监听收藏列表数据
        lifecycleScope.launch {
            // collectLatest abandons handling of an older emission when a newer one arrives. A
            // null or empty page shows the empty view.
            viewModel.dayWordsFavoritesFlow.collectLatest {
                if (it == null || it.empty) {
                    binding.stateLayout.showEmptyView()
                } else {
                    binding.stateLayout.showContentView()
                    // A reset page replaces the list. Load more is finished here only when it is
                    // the last page.
                    if (it.isReset) {
                        if (it.last) {
                            binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                        }
                        historyAdapter.setDataList(it.content)
                    } else {
                        // An appended page either stops further load more (last page) or ends the
                        // current load so another can start.
                        if (it.last) {
                            binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                        } else {
                            binding.smartRefreshLayout.finishLoadMore()
                        }
                        historyAdapter.loadMoreList(it.content)
                    }
                }
            }
        }

        // 一打开页面，就进行请求
        viewModel.initReqDayWordsFavorites()
    }
}
