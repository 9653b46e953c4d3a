/*
 * Shows a paged list of daily sayings under two tabs: the full history, which can be filtered by
 * year, and the user's favorites. init wires everything together, and the tab in curTab decides
 * which view-model request a load-more gesture sends. Pages arrive through dayWordsHistoryFlow and
 * either replace the list or are appended to it. Their last flag switches the footer to its
 * no-more-data state. Tapping an item toggles its collected state in the view model, which then
 * posts the row position on changedPosition so that only that row is redrawn.
 */
package com.zalnerex.launcher.user

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.xh.xhcore.common.util.DensityUtil
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.widget.TransItemDecoration
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.ext.dp2px
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.component.pop.MenuPopupWindow
import com.zalnerex.launcher.data.util.ext.myViewModels
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.launcher.user.adapter.DayWordsHistoryAdapter
import com.zalnerex.launcher.user.data.entity.Year
import com.zalnerex.launcher.user.databinding.ActivityDayWordsHistoryBinding
import com.zalnerex.launcher.user.vm.DayWordsHistoryViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 历史每日一言
 */
class DayWordsHistoryActivity : AbsActivity() {

    /**
     * Tab ids are stored as TabLayout tab tags and compared against curTab when loading more and
     * when a tab is selected.
     */
    companion object {
        /**
         * 页签之每日一言
         */
        private const val TAB_DAILY = 0

        /**
         * 页签之个人收藏
         */
        private const val TAB_DAILY_FAVORITES = 1
    }

    /**
     * 标记当前页签
     */
    private var curTab: Int = TAB_DAILY

    /**
     * When true, onResume reloads the history once and clears the flag.
     */
    private var isNeedRefresh = false

    val viewModel by myViewModels<DayWordsHistoryViewModel>()

    /**
     * The first access inflates the layout and sets it as the content view, so the first use in
     * init is what puts the screen up.
     */
    private val binding by lazy {
        DataBindingUtil.setContentView<ActivityDayWordsHistoryBinding>(
            this@DayWordsHistoryActivity,
            R.layout.activity_day_words_history
        )
    }

    /**
     * The item callback toggles collection: a collected item is removed from the collection and
     * any other item is added, and the position is passed along so the view model can report which
     * row changed.
     */
    private val historyAdapter by lazy {
        DayWordsHistoryAdapter(
            this@DayWordsHistoryActivity,
            listOf(),
            false
        ) { value, position ->
            if (value.isCollected) {
                viewModel.reqDayWordsDeleteCollection(value, position)
            } else {
                viewModel.reqDayWordsCollection(value, position)
            }
        }
    }

    override fun statusBarColor(): Int = R.color.background_grey

    override fun init(savedInstanceState: Bundle?) {
        binding.lifecycleOwner = this@DayWordsHistoryActivity
        binding.viewModel = viewModel
        setupActionBar(binding.toolbar) {
            setHomeButtonEnabled(true)
            setDisplayShowTitleEnabled(false)

        }
        // 处理toolbar的返回事件
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        // 初始化数据
        viewModel.initData()
        // Uses the default isFold = true, so the arrow points down; if the year is null, the title
        // text is left as it is.
        updateYearsTitleTv(viewModel.curSelectedYear)

        // 设置recycleView列表
        binding.historyRv.layoutManager = LinearLayoutManager(this@DayWordsHistoryActivity)
        binding.historyRv.adapter = historyAdapter
        binding.historyRv.addItemDecoration(TransItemDecoration(DensityUtil.dp2px(24f)))

        // 设置刷新属性
        binding.smartRefreshLayout.setEnableRefresh(false)
        // 设置加载更多监听
        binding.smartRefreshLayout.setOnLoadMoreListener {
            MyLog.i("[Lc]::", "每日一言历史列表上拉加载更多！")
            // History and favorites page separately, so the current tab picks which request to
            // send.
            if (curTab == TAB_DAILY) {
                viewModel.reqLoadMore()
            } else {
                viewModel.reqFavoritesLoadMore()
            }
        }

        // The tag holds the fold state as a Boolean, starting folded. On the first click
        // isYearShow becomes false, so the arrow turns up, the tag becomes false and the popup
        // opens. A second click restores the folded state without opening the popup.
        binding.tvYear.apply {
            tag = true
            onClick {
                val isYearShow = !(tag as Boolean)
                // 更新年份的箭头状态
                updateYearsTitleTv(isFold = isYearShow)

                if (!isYearShow) {
                    showSelectYearPopupWindow()
                }
            }
        }

        // collectLatest drops an unfinished handler when a newer page arrives. A null or empty
        // page shows the empty view and leaves the footer state alone.
        lifecycleScope.launch {
            viewModel.dayWordsHistoryFlow.collectLatest { history ->
                if (history == null || history.empty) {
                    binding.stateLayout.showEmptyView()
                    return@collectLatest
                }
                binding.stateLayout.showContentView()
                // A reset page replaces the list and re-enables load-more unless it is the last
                // page. An appended page ends the footer spinner, or marks no more data if it is
                // the last.
                if (history.isReset) {
                    if (history.last) {
                        binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        binding.smartRefreshLayout.setNoMoreData(false)
                    }

                    historyAdapter.setDataList(history.content)
                } else {
                    if (history.last) {
                        binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        binding.smartRefreshLayout.finishLoadMore()
                    }
                    historyAdapter.loadMoreList(history.content)
                }
            }
        }
        // Redraws only the row whose collected state changed.
        viewModel.changedPosition.observe(this@DayWordsHistoryActivity) {
            historyAdapter.notifyItemChanged(it)
        }

        // The listener is registered after both tabs are added, so the selection made when the
        // first tab is added does not call refreshData; the first load comes from initData.
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout_contact)

        var tab = tabLayout.newTab()
        tab.tag = TAB_DAILY
        tab.text = "每日一言"
        tabLayout.addTab(tab)

        tab = tabLayout.newTab()
        tab.tag = TAB_DAILY_FAVORITES
        tab.text = "我的收藏"
        tabLayout.addTab(tab)

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to the daily tab.
                curTab = (tab?.tag ?: TAB_DAILY) as Int
                if (tab?.tag == TAB_DAILY_FAVORITES) {
                    // The year picker is hidden on the favorites tab and shown again on the
                    // history tab.
                    findViewById<TextView>(R.id.tvYear)?.visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tvYear)?.visibility = View.VISIBLE
                }
                refreshData()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        findViewById<ImageView>(R.id.iv_search)?.setOnClickListener {
            ZRouter.build("/user/center/dayWordsSearch")
                .navigate(this@DayWordsHistoryActivity)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isNeedRefresh) {
            binding.smartRefreshLayout.setNoMoreData(false)
            viewModel.refreshHistoryData()
            isNeedRefresh = false
        }
    }

    /**
     * The no-more-data state is cleared before each reload so that load-more works again after a
     * page that was marked last.
     */
    private fun refreshData() {
        if (curTab == TAB_DAILY) {
            binding.smartRefreshLayout.setNoMoreData(false)
            viewModel.refreshHistoryData()
        } else {
            binding.smartRefreshLayout.setNoMoreData(false)
            viewModel.refreshFavoritesData()
        }
    }

    /**
     * Builds one menu entry per history year, checked if it is the selected year. Picking an entry
     * updates the title and the view model's selected year. Dismissing the popup resets the arrow
     * to folded. With more than 8 years, for example 10, the height is capped at 512dp.
     */
    internal fun showSelectYearPopupWindow() {
        val historyYears = viewModel.historyYears
        val menuList = mutableListOf<MenuPopupWindow.MenuItemSimple>()
        historyYears.forEach { year ->
            menuList.add(
                MenuPopupWindow.MenuItemSimple(year.desc, year.isSelected, {
                    updateYearsTitleTv(year)
                    viewModel.updateSelectedYear(year)
                }))
        }
        val menuPopupWindow = MenuPopupWindow(this@DayWordsHistoryActivity, menuList,
            {
                updateYearsTitleTv()
            })
        menuPopupWindow.width = 166f.dp2px()

        if (menuList.size > 8) {
            menuPopupWindow.height = 512.dp2px()
        }
        menuPopupWindow.createPopup()
        menuPopupWindow.showAtAnchorView(
            binding.tvYear,
            2,
            3, 0, 24.dp2px()
        )
    }


    /**
     * A null year keeps the current text. The tag stores the fold state that the click handler
     * reads, and a folded state shows the down arrow at the end of the text.
     */
    private fun updateYearsTitleTv(year: Year? = null, isFold: Boolean = true) {
        binding.tvYear.apply {
            if (year != null) {
                text = year.desc
            }
            tag = isFold
            val drawableIcon = if (isFold) {
                R.drawable.ic_arrow_down
            } else {
                R.drawable.ic_arrow_up
            }
            setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableIcon, 0)
        }
    }
}
