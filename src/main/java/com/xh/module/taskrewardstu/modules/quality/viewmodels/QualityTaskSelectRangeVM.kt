/*
 * Holds the chosen range for a quality task and loads the matching catalog for it. bind must run
 * first: it rejects any type outside supportType, stores the type, supAll and the default
 * selection, then passes the default range to changeRange. changeRange ignores a range equal to
 * the current one; otherwise it publishes the range, posts Clear and starts a load. Each load
 * cancels the previous request, and a success is posted only if its range is still current. A
 * failure posts an Error message, and retry reloads the current range.
 */
package com.xh.module.taskrewardstu.modules.quality.viewmodels

import androidx.lifecycle.MutableLiveData
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.modules.quality.QualityTaskTypeEnum
import com.xh.module.taskrewardstu.modules.quality.helper.QualityTaskRangeHelper
import com.xh.module.taskrewardstu.modules.quality.helper.QualityTaskRangeHelper.SelectRange
import com.xh.module.taskrewardstu.modules.quality.model.CatalogModel
import com.xh.module.taskrewardstu.modules.quality.net.QualityBook
import com.xh.response.libcommon.base.core.request
import com.xh.response.libcommon.manager.LibUserManager
import kotlinx.coroutines.Job

/**
 * 类描述：素质任务选择范围vm
 */
class QualityTaskSelectRangeVM : BaseViewModel() {

    /**
     * Changed only through changeRange, so it stays null until bind's default range arrives.
     */
    var range: SelectRange? = null
        private set

    /**
     * 任务类型
     */
    var type: QualityTaskTypeEnum? = null

    /**
     * 支持的类型
     */
    private val supportType = arrayListOf(QualityTaskTypeEnum.TASK_GU_SHI_TONG, QualityTaskTypeEnum.TASK_HAN_ZI_TING_XIE)

    /**
     * Set in bind, and true only for TASK_HAN_ZI_TING_XIE; it is passed to every catalog request.
     */
    var supAll = false

    /**
     * Cleared after the first successful load, so only requests up to then carry the default
     * catalog selection.
     */
    private var defSelect: List<String>? = null

    /**
     * Kept so that a new load can cancel a request that is still running.
     */
    private var lastJob: Job? = null

    val rangeLV = MutableLiveData<SelectRange>()

    val bookStateLV = MutableLiveData<BookState>()

    private val catalogModel = CatalogModel()

    /**
     * 绑定数据
     */
    fun bind(
        typeVal: QualityTaskTypeEnum?,
        rangeVal: SelectRange?,
        defSelectCatalog: List<String>? = null,
        error: (String) -> Unit
    ) {
        if (typeVal == null || !supportType.contains(typeVal)) {
            error("不支持的类型")
            return
        }
        type = typeVal
        supAll = isSupAll()
        defSelect = defSelectCatalog
        QualityTaskRangeHelper.loadDefRange(this, typeVal, rangeVal) {
            changeRange(it)
        }
    }

    fun changeRange(range: SelectRange) {
        // An equal range returns here, so it causes no repeated request and no Clear.
        if (range.isSame(this.range)) {
            return
        }
        this.range = range
        rangeLV.value = range
        // Posted before the load starts, so the book for the old range is not shown while the new
        // one loads.
        bookStateLV.value = BookState.Clear
        loadData(range)
    }

    fun retry() {
        val range = this.range ?: return
        loadData(range)
    }

    private fun loadData(range: SelectRange) {
        lastJob?.cancel()
        lastJob = null
        // If bind has not set a type, the request falls back to TASK_GU_SHI_TONG.
        val data = catalogModel.getQualityCatalog(getReq(range, type ?: QualityTaskTypeEnum.TASK_GU_SHI_TONG), defSelect, supAll)
        lastJob = request(data) {
            success {
                defSelect = null
                // A late reply for a range that has since been replaced is dropped here.
                checkCanUse(range) {
                    bookStateLV.value = BookState.Success(it)
                }
            }
            error {
                bookStateLV.value = BookState.Error("加载失败，点我重试")
            }
        }
    }

    private fun getReq(range: SelectRange, type: QualityTaskTypeEnum): Map<String, Any> {
        return mutableMapOf<String, Any>().apply {
            put("model", type.value)
            // Missing values are sent as 0, or as an empty string for grade.
            put("scope", range.range?.index ?: 0)
            put("studentId", LibUserManager.get().childUserId ?: 0L)
            // Grade and semester are sent only for in-class ranges.
            if (range.isInClass()) {
                put("grade", range.grade?.index?.toString() ?: "")
                put("semester", range.semester?.index ?: 0)
            }
        }
    }

    /**
     * 判断是否可以用
     */
    private fun checkCanUse(range: SelectRange, can: (() -> Unit)) {
        if (range.isSame(this.range)) {
            can()
        }
    }

    /**
     * 是否支持全部
     */
    private fun isSupAll() = QualityTaskTypeEnum.TASK_HAN_ZI_TING_XIE == type

    /**
     * 教材状态
     */
    sealed class BookState {
        data class Success(val book: QualityBook) : BookState()

        object Clear: BookState()

        /**
         * 加载错误
         */
        data class Error(val msg: String) : BookState()
    }

}
