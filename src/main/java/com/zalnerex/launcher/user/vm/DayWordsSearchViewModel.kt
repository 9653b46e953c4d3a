/*
 * Runs a paged search over day words and lets the user collect or uncollect results. search starts
 * over at page 0, and reqLoadMore asks for the page after the last emitted result. Every result
 * goes out on a shared flow that replays one value, and that replayed value also serves as the
 * paging state. Collection requests change the given DayWords item in place, then post a message
 * and the list position.
 */
package com.zalnerex.launcher.user.vm

import androidx.lifecycle.viewModelScope
import com.zalnerex.launcher.common.base.AbsViewModel
import com.zalnerex.launcher.common.data.entity.DayWords
import com.zalnerex.launcher.common.data.entity.DayWordsHistory
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.ext.SingleLiveEvent
import com.zalnerex.launcher.data.util.ext.set
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class DayWordsSearchViewModel: AbsViewModel() {

    private val tag = DayWordsSearchViewModel::class.java.simpleName
    private val messageMode by lazy { ModelFactory.getMessageModel() }

    /**
     * With replay = 1, late collectors get the latest result, and getDayWordsHistory can read it
     * back as the paging state.
     */
    private val _dayWordsHistoryFlow = MutableSharedFlow<DayWordsHistory?>(replay = 1)
    val dayWordsHistoryFlow: Flow<DayWordsHistory?> get() = _dayWordsHistoryFlow

    private val _changedPosition = SingleLiveEvent<Int>()
    val changedPosition = _changedPosition

    private var curSearchContent = ""
    private var mCurPage = 0
    fun search(searchContent: String) {
        showProgress("加载中...")
        viewModelScope.launch {
            curSearchContent = searchContent
            messageMode.searchDayWords(page = 0, searchContent = searchContent)
                .collect {
                    hideProgress()
                    // isReset is true here and false in reqLoadMore, so collectors can tell a new
                    // search from an added page.
                    it?.isReset = true
                    _dayWordsHistoryFlow.emit(it)
                }
        }
    }

    fun reqLoadMore() {
        val preValue = getDayWordsHistory()
        // Before any emission preValue is null, so the request goes ahead for page 0.
        if (preValue?.last == true) {
            MyLog.w(
                tag,
                "当前已是搜索每日一言最后一页数据，不需要再次请求！"
            )
            return
        }
        // For example, a last result with number 2 gives page 3, and no prior result gives 0.
        mCurPage = preValue?.number?.plus(1) ?: 0
        viewModelScope.launch {
            messageMode.searchDayWords(page = mCurPage, searchContent = curSearchContent)
                .collect {
                    it?.isReset = false
                    _dayWordsHistoryFlow.emit(it)
                }
        }
    }

    private fun getDayWordsHistory(): DayWordsHistory? {
        // The replay cache holds at most one value, so list[0] is the latest emitted result.
        val list = _dayWordsHistoryFlow.replayCache
        if (list.isEmpty()) {
            return null
        }
        return list[0]
    }

    fun reqDayWordsCollection(value: DayWords, position: Int) {
        viewModelScope.launch {
            messageMode.reqDayWordsCollection(value.id)
                .collect {
                    updateDayWords(value, position, it)
                }
        }
    }

    fun reqDayWordsDeleteCollection(value: DayWords, position: Int) {
        viewModelScope.launch {
            // Without a collectionId nothing can be deleted, so only an error is logged.
            if (value.collectionId == null) {
                MyLog.e("[Lc]::", "取消收藏每日一言失败，collectionId == NULL！")
                return@launch
            }
            messageMode.reqDayWordsDeleteCollection(value.collectionId!!)
                .collect {
                    updateDayWords(value, position, it)
                }
        }
    }

    private fun updateDayWords(
        value: DayWords, position: Int, remoteValue: DayWords?
    ) {
        // A null remote result leaves the item unchanged and gives the failure message; otherwise
        // the item takes the remote collection state.
        val msg = remoteValue?.let {
            value.collectionId = it.collectionId
            value.isCollected = it.isCollected
            if (value.isCollected) "收藏成功" else "取消收藏"
        } ?: "操作失败，请重试"

        showMessage.set(msg)
        changedPosition.set(position)
    }
}
