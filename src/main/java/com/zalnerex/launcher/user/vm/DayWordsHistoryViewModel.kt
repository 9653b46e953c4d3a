/*
 * Loads a year-filtered, paged history of day-words and a paged favorites list, and lets the user
 * collect or uncollect single entries. Both lists publish their pages into one replayed shared
 * flow, and each page is tagged with whether it starts a fresh list. Load-more reads the last
 * replayed page to work out which page to request next. Collection calls change the given item in
 * place, then post a message and the item's position. initData must run before any call that reads
 * curSelectedYear.
 */
package com.zalnerex.launcher.user.vm

import androidx.lifecycle.viewModelScope
import com.zalnerex.launcher.common.base.AbsViewModel
import com.zalnerex.launcher.common.data.entity.DayWords
import com.zalnerex.launcher.common.data.entity.DayWordsHistory
import com.zalnerex.launcher.common.model.MessageModel
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.ext.SingleLiveEvent
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.user.data.entity.Year
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class DayWordsHistoryViewModel : AbsViewModel() {

    private val tag = DayWordsHistoryViewModel::class.java.simpleName

    /**
     * Page indexes for the history and favorites lists. Refreshes reset them to 0, and load-more
     * moves them on.
     */
    private var mCurPage = 0
    private var mCurFavoritesPage = 0

    private val messageMode: MessageModel by lazy { ModelFactory.getMessageModel() }

    /**
     * Set only by initData or updateSelectedYear. Reading it before either has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var curSelectedYear: Year

    /**
     * Built once when the view model is created. Each row is marked selected only if it is the
     * current year.
     */
    val historyYears = getYears()

    /**
     * With replay = 1, the newest page stays cached, so the load-more methods can read its page
     * number and last flag.
     */
    private val _dayWordsHistoryFlow = MutableSharedFlow<DayWordsHistory?>(replay = 1)
    val dayWordsHistoryFlow: Flow<@JvmSuppressWildcards DayWordsHistory?> get() = _dayWordsHistoryFlow

    private val _changedPosition = SingleLiveEvent<Int>()
    val changedPosition: SingleLiveEvent<Int> get() = _changedPosition

    // 初始化每日一言历史筛选年数据
    fun initData() {
        // If no year is marked selected, nothing is loaded and curSelectedYear stays unset.
        historyYears.firstOrNull { it.isSelected }?.let { year ->
            this.curSelectedYear = year
            reqDayWordsHistory(curSelectedYear.year, mCurPage, isReset = true, isNeedProgress = true)
        }
    }

    // 更新筛选年
    fun updateSelectedYear(year: Year) {
        // Picking the year that is already selected does not reload the list.
        if (curSelectedYear.year == year.year) {
            return
        }
        // Moves the selection flag from the old year to the new one, so the shared Year objects in
        // historyYears stay consistent.
        curSelectedYear.isSelected = false
        year.isSelected = true
        curSelectedYear = year
        mCurPage = 0
        reqDayWordsHistory(curSelectedYear.year, mCurPage, isReset = true, isNeedProgress = true)
    }

    // 刷新每日一言历史数据
    fun refreshHistoryData() {
        mCurPage = 0
        reqDayWordsHistory(curSelectedYear.year, mCurPage, isReset = true, isNeedProgress = true)
    }

    // 刷新每日一言收藏数据
    fun refreshFavoritesData() {
        mCurFavoritesPage = 0
        reqDayWordsFavorites(mCurFavoritesPage, isReset = true)
    }

    // 加载更多每日一言历史数据
    fun reqLoadMore() {
        if (getDayWordsHistory()?.last == true) {
            MyLog.w(tag, "当前已是每日一言最后一页数据，不需要再次请求！")
        } else {
            // The next page is the cached page's number plus one. For example, a cached number of
            // 2 requests page 3, and an empty cache requests page 0.
            mCurPage = getDayWordsHistory()?.number?.plus(1) ?: 0
            reqDayWordsHistory(curSelectedYear.year, mCurPage, isReset = false, isNeedProgress = false)
        }
    }

    // 加载更多每日一言收藏数据
    fun reqFavoritesLoadMore() {
        // This reads the same replay cache as history paging, because both lists publish into the
        // one flow.
        if (getDayWordsHistory()?.last == true) {
            MyLog.w(tag, "当前已是每日一言收藏列表最后一页数据，不需要再次请求！")
        } else {
            mCurFavoritesPage = getDayWordsHistory()?.number?.plus(1) ?: 0
            reqDayWordsFavorites(mCurFavoritesPage, isReset = false)
        }
    }

    // 获取每日一言历史数据
    private fun reqDayWordsHistory(year: Int, page: Int, isReset: Boolean, isNeedProgress: Boolean) {
        if (isNeedProgress) {
            showProgress("加载中...")
        }
        // Each result the model's flow emits, null included, is forwarded to subscribers.
        viewModelScope.launch {
            messageMode.reqDayWordsHistory(year, page = page).collect { history ->
                if (isNeedProgress) {
                    hideProgress()
                }
                history?.isReset = isReset
                _dayWordsHistoryFlow.emit(history)
            }
        }
    }

    // 获取每日一言收藏数据
    private fun reqDayWordsFavorites(page: Int, isReset: Boolean) {
        // For favorites, a reset request is also the only case that shows and hides the progress
        // dialog.
        if (isReset) {
            showProgress("加载中...")
        }
        viewModelScope.launch {
            messageMode.reqDayWordsFavorites(page = page).collect { history ->
                if (isReset) {
                    hideProgress()
                }
                history?.isReset = isReset
                _dayWordsHistoryFlow.emit(history)
            }
        }
    }

    /**
     * Returns null until the first page has been emitted.
     */
    private fun getDayWordsHistory() = _dayWordsHistoryFlow.replayCache.getOrNull(0)

    private fun getCurYear() = Calendar.getInstance()[Calendar.YEAR]

    /**
     * This walks down from the later year to the earlier one. For example, if the current year is
     * 2024, it gives 2024, 2023 and 2022, with 2024 selected.
     */
    private fun getYears(targetYears: Int = 2022, selectedYear: Int = getCurYear()): List<Year> {
        val curYear = Calendar.getInstance()[Calendar.YEAR]
        val min = kotlin.math.min(targetYears, curYear)
        val max = kotlin.math.max(targetYears, curYear)
        val years = arrayListOf<Year>()
        for (i in max downTo min) {
            years.add(Year(i, "${i}年", i == selectedYear))
        }
        return years
    }

    /**
     * 收藏每日一言
     */
    fun reqDayWordsCollection(value: DayWords, position: Int) {
        viewModelScope.launch {
            messageMode.reqDayWordsCollection(value.id).collect { words ->
                updateDayWords(value, position, words)
            }
        }
    }

    /**
     * 删除收藏的每日一言
     */
    fun reqDayWordsDeleteCollection(value: DayWords, position: Int) {
        viewModelScope.launch {
            val collectionId = value.collectionId
            // An item without a collectionId cannot be uncollected. The call is logged and
            // abandoned.
            if (collectionId == null) {
                MyLog.e("[Lc]::", "取消收藏每日一言失败，collectionId == NULL！")
                return@launch
            }
            messageMode.reqDayWordsDeleteCollection(collectionId).collect { words ->
                updateDayWords(value, position, words)
            }
        }
    }

    /**
     * 更新每日一言状态
     */
    private fun updateDayWords(value: DayWords, position: Int, remoteValue: DayWords?) {
        // A null remote result leaves the local item unchanged and reports failure. Otherwise the
        // item's collection state is copied from the server's answer.
        val result = if (remoteValue == null) {
            "操作失败，请重试"
        } else {
            value.collectionId = remoteValue.collectionId
            value.isCollected = remoteValue.isCollected
            if (value.isCollected) "收藏成功" else "取消收藏"
        }
        showMessage.set(result)
        // Posts the row's position so observers can refresh that one item.
        _changedPosition.set(position)
    }

}
