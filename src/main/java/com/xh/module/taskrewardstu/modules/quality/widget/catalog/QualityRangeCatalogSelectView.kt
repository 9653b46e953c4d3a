/*
 * Shows a book's catalog as a vertical, two-level selectable list. setData flattens each top-level
 * entry and its children into one list and passes it, with the supAll flag, to
 * CatalogSelectAdapter. The adapter holds all selection state. The view only keeps the bound book
 * and forwards callbacks, counts and selection queries to it.
 */
package com.xh.module.taskrewardstu.modules.quality.widget.catalog

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.module.taskrewardstu.modules.quality.net.QualityBook
import com.xh.module.taskrewardstu.modules.quality.widget.catalog.adapter.CatalogSelectAdapter
import com.xh.module.taskrewardstu.modules.quality.widget.catalog.bean.CatalogWarp

class QualityRangeCatalogSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private val mAdapter: CatalogSelectAdapter
    private var _qualityBook: QualityBook? = null

    init {
        layoutManager = LinearLayoutManager(context)
        setHasFixedSize(true)
        mAdapter = CatalogSelectAdapter()
        adapter = mAdapter
    }

    fun bindCallBack(callBack: CallBack?) {
        mAdapter.bindCallBack(callBack)
    }

    fun setData(qualityBook: QualityBook, supAll: Boolean) {
        this._qualityBook = qualityBook
        // Jumps to the top before rebinding, so a newly bound book does not open at the previous
        // scroll offset.
        scrollToPosition(0)
        mAdapter.bindData(tileData(qualityBook.catalogWarps), supAll)
    }

    fun clearData() {
        _qualityBook = null
        scrollToPosition(0)
        mAdapter.setList(null)
    }

    // Flattens each top-level catalog followed by its children into a single list
    private fun tileData(catalogWarps: List<CatalogWarp>?): List<CatalogWarp> {
        // A null list becomes an empty list, so the adapter is cleared rather than handed null.
        if (catalogWarps == null) {
            return ArrayList()
        }
        val collection: MutableList<CatalogWarp> = ArrayList()
        for (catalogWarp in catalogWarps) {
            val part: MutableList<CatalogWarp> = ArrayList<CatalogWarp>()
            part.add(catalogWarp)
            // A null child list adds nothing, so a childless top-level entry still appears on its
            // own; for example [A(children a1, a2), B(null)] becomes [A, a1, a2, B].
            val temp: List<CatalogWarp> =
                catalogWarp.child ?: ArrayList<CatalogWarp>()
            part.addAll(temp)
            collection.addAll(part)
        }
        return collection
    }

    fun getSelectCount(): Int {
        return mAdapter.selectCount
    }

    fun getBook(): QualityBook? {
        return _qualityBook
    }

    fun getSelect(): List<CatalogWarp> {
        return mAdapter.select
    }

    /**
     * Deselects every row, parents included. Passing false skips the onSelectChange callback after
     * deselecting.
     */
    fun cancelAllSelect(notifySelectChange: Boolean = true) {
        // Only rows already selected are passed on. Each row is updated without its own callback,
        // and the count is reported at most once at the end.
        mAdapter.updateSelect(mAdapter.data.filter { it.isSelect }, false, notifySelectChange)
    }

    interface CallBack : CatalogSelectAdapter.CallBack
}
