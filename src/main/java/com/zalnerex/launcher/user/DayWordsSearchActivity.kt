/*
 * Searches day-words entries and shows the results in a paged list where each row can be collected
 * or uncollected. Pressing Enter in the search field hides the keyboard and sends the query to the
 * view model, and pulling up asks it for the next page. Pages come back through
 * dayWordsHistoryFlow: a reset page replaces the list, and any other page is appended. Collect
 * taps are also sent to the view model, which reports the affected position through
 * changedPosition so only that row is redrawn.
 */
package com.zalnerex.launcher.user

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.xh.xhcore.common.util.DensityUtil
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.util.InputMethodUtils
import com.zalnerex.launcher.common.widget.ClearEditText
import com.zalnerex.launcher.common.widget.ObserveScrollStateRecyclerView
import com.zalnerex.launcher.common.widget.TransItemDecoration
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.data.util.ext.MyViewModelLazy
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.user.adapter.DayWordsHistoryAdapter
import com.zalnerex.launcher.user.databinding.ActivityDayWordsSearchBinding
import com.zalnerex.launcher.user.vm.DayWordsSearchViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class DayWordsSearchActivity : AbsActivity(), View.OnKeyListener {

	// View model scoped to this activity, created by the shared factory
	val viewModel: DayWordsSearchViewModel by MyViewModelLazy(
		{ this },
		DayWordsSearchViewModel::class,
		{ viewModelStore },
		{ obtainViewModelFactory() }
	)

	private val binding by lazy {
		DataBindingUtil.setContentView<ActivityDayWordsSearchBinding>(this,
			R.layout.activity_day_words_search)
	}

	private val historyAdapter: DayWordsHistoryAdapter by lazy {
		// The tap picks the request from the item's current state, so a collected item gets the
		// delete request and any other item gets the collect request, and the row position goes
		// along with it.
		DayWordsHistoryAdapter(this, emptyList()) { item, position ->
			if (item.isCollected) {
				viewModel.reqDayWordsDeleteCollection(item, position)
			} else {
				viewModel.reqDayWordsCollection(item, position)
			}
		}
	}

	override fun init(savedInstanceState: Bundle?) {
		// This is the first access to binding, which inflates and sets the layout, so it has to
		// run before the findViewById calls below.
		binding.lifecycleOwner = this
		binding.viewModel = viewModel
		findViewById<ImageView>(R.id.iv_cancel).onClick {
			InputMethodUtils.hideKeyBoard(findViewById<ImageView>(R.id.iv_cancel))
			onBackPressed()
		}
		findViewById<ClearEditText>(R.id.search_et).setOnKeyListener(this)

		findViewById<ObserveScrollStateRecyclerView>(R.id.recycler_search).apply {
			layoutManager = LinearLayoutManager(this@DayWordsSearchActivity)
			adapter = historyAdapter
			addItemDecoration(TransItemDecoration(DensityUtil.dp2px(24f)))
		}

		binding.smartRefreshLayout.run {
			// Pull-to-refresh is turned off, so new result sets come only from a fresh search.
			setEnableRefresh(false)
			setOnLoadMoreListener {

				MyLog.i("[Lc]::", "每日一言搜索列表上拉加载更多！")

				viewModel.reqLoadMore()
			}
		}
		lifecycleScope.launch {
			viewModel.dayWordsHistoryFlow.collectLatest {
				// A null or empty page clears the list and shows the no-data text.
				if (it == null || it.empty) {
					findViewById<TextView>(R.id.txt_no_data).visibility = View.VISIBLE
					historyAdapter.setDataList(mutableListOf())
				} else {
					findViewById<TextView>(R.id.txt_no_data).visibility = View.GONE
					// A reset page is a new first page, so the no-more-data flag is cleared again
					// unless that page is also the last one.
					if (it.isReset) {
						if (it.last) {
							binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
						} else {
							binding.smartRefreshLayout.setNoMoreData(false)
						}
						historyAdapter.setDataList(it.content)
					} else {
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
		viewModel.changedPosition.observe(this) {
			historyAdapter.notifyItemChanged(it)
		}
	}

	override fun statusBarColor(): Int = R.color.background_grey

	override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
		// Only the ACTION_DOWN of Enter is handled, so one key press runs one search; returning
		// true consumes the event.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event != null && event.action == KeyEvent.ACTION_DOWN) {
			InputMethodUtils.hideKeyBoard(v as EditText)
			search()
			return true
		}
		return false
	}

	private fun search() {
		// An empty query is ignored, but a query of only spaces is still sent.
		if (TextUtils.isEmpty(findViewById<ClearEditText>(R.id.search_et).text)) {
			return
		}
		viewModel.search(findViewById<ClearEditText>(R.id.search_et).text.toString())
	}
}
