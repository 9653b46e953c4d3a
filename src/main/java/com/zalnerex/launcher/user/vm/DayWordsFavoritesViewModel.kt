/*
 * Loads the day-words favorites list page by page and publishes each page result on a shared flow.
 * A fresh load starts at page 0 behind a progress indicator, while load-more works out the next
 * page from the latest result kept in the flow's replay cache, so that cached result is the only
 * paging state.
 */
package com.zalnerex.launcher.user.vm

import androidx.lifecycle.viewModelScope
import com.zalnerex.launcher.common.base.AbsViewModel
import com.zalnerex.launcher.common.data.entity.DayWordsHistory
import com.zalnerex.launcher.common.model.MessageModel
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.component.MyLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class DayWordsFavoritesViewModel : AbsViewModel() {

    private val tag = this::class.java.simpleName
    private val messageMode: MessageModel by lazy { ModelFactory.getMessageModel() }
    private var mCurPage = 0

    /**
     * Replay of one keeps the latest page, which getDayWordsHistory reads, and new collectors
     * receive it at once.
     */
    private val _dayWordsFavoritesFlow = MutableSharedFlow<DayWordsHistory?>(replay = 1)
    val dayWordsFavoritesFlow: Flow<DayWordsHistory?> = _dayWordsFavoritesFlow

    fun initReqDayWordsFavorites() {
        mCurPage = 0
        reqDayWordsFavorites(mCurPage, true)
    }

    fun reqLoadMore() {
        val dayWordsHistory = getDayWordsHistory()
        // With nothing cached, or a null result cached, paging restarts at 0; a cached page number
        // 2 that is not last requests page 3.
        val page = if (dayWordsHistory == null) {
            0
        } else {
            if (dayWordsHistory.last) {
                MyLog.w(tag, "当前已是每日一言收藏列表最后一页数据，不需要再次请求！")
                return
            } else dayWordsHistory.number + 1
        }
        mCurPage = page
        reqDayWordsFavorites(page, false)
    }

    private fun reqDayWordsFavorites(page: Int, isReset: Boolean) {
        if (isReset) {
            showProgress("加载中...")
        }
        viewModelScope.launch {
            val flow = messageMode.reqDayWordsFavorites(page = page)
            flow.collect {
                // Progress is shown only for reset loads, so it is hidden only then.
                if (isReset) {
                    hideProgress()
                }
                // The flag tells collectors whether this page is a fresh first load or a
                // load-more.
                it?.isReset = isReset
                _dayWordsFavoritesFlow.emit(it)
            }
        }
    }

    private fun getDayWordsHistory(): DayWordsHistory? {
        return _dayWordsFavoritesFlow.replayCache.let {
            if (it.isEmpty()) null else it[0]
        }
    }
}
