/*
 * Renders a flattened catalog as level-0 and level-1 rows and keeps selection in each
 * CatalogWarp's isSelect flag. A level-0 click toggles its whole group, but only when supAll is on
 * and the entry has children. A level-1 click toggles that row and then re-syncs its parent.
 * Partial refreshes pass the new flag as a payload so that only the select icon rebinds. Every
 * change reports the count of selected non-top-level rows through CallBack.
 */
package com.xh.module.taskrewardstu.modules.quality.widget.catalog.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.modules.quality.widget.catalog.bean.CatalogWarp

class CatalogSelectAdapter :
    BaseMultiItemQuickAdapter<CatalogWarp, BaseViewHolder>() {

    interface CallBack {
        fun onSelectChange(count: Int)
        /**
         * The default allows every selection. It is consulted only when supAll is false, and only
         * before selecting a row, never before deselecting one.
         */
        fun onCheckCanSelect(count: Int, item: CatalogWarp, position: Int): Boolean {
            return true
        }
    }

    private var _callBack: CallBack? = null
    private var _supAll = false
    fun bindCallBack(callBack: CallBack?) {
        _callBack = callBack
    }

    fun bindData(data: List<CatalogWarp>, supAll: Boolean) {
        _supAll = supAll
        setList(data)
        notifySelectChange()
    }

    init {
        addItemType(0, R.layout.taskrewardstu_rcv_item_catalog_level_0)
        addItemType(1, R.layout.taskrewardstu_rcv_item_catalog_level_1)
        setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val catalogWarp = adapter.getItemOrNull(position) as? CatalogWarp ?: return@setOnItemClickListener
            when (catalogWarp.level) {
                0
                    -> if (_supAll && catalogWarp.hasSon()) {
                    handleLevel0Click(catalogWarp, position)
                }
                1 -> handleLevel1Click(catalogWarp, position)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: CatalogWarp) {
        when (holder.itemViewType) {
            0 -> convertL0(holder, item)
            1 -> convertL1(holder, item)
        }
    }

    /**
     * BaseQuickAdapter calls this overload for payload notifications such as
     * notifyItemChanged(position, isSelect), so text and counts are left untouched.
     */
    override fun convert(
        holder: BaseViewHolder,
        item: CatalogWarp,
        payloads: List<Any>
    ) {
        when (holder.itemViewType) {
            0 -> updateSelectView(holder.getView(R.id.iv_l0_select), item)
            1 -> updateSelectView(holder.getView(R.id.iv_l1_select), item)
        }
    }

    private fun convertL0(holder: BaseViewHolder, item: CatalogWarp) {
        // The select icon shows only when group selection is on and the entry has children, the
        // same condition the click listener checks.
        holder.setGone(R.id.iv_l0_select, !_supAll || !item.hasSon())
        updateSelectView(holder.getView(R.id.iv_l0_select), item)
        holder.setText(
            R.id.tv_l0_name, item.catalog.catalogName ?: ""
        )
    }

    private fun convertL1(holder: BaseViewHolder, item: CatalogWarp) {
        updateSelectView(holder.getView(R.id.iv_l1_select), item)
        holder.setText(
            R.id.tv_l1_name, item.catalog.catalogName ?: ""
        )
        val successNum: Int = item.catalog.successNum
        // The practice count shows only when positive; otherwise it is cleared and set gone so it
        // takes no space.
        if (successNum > 0) {
            holder.setText(R.id.tv_success_count, "已练" + successNum + "次")
            holder.setVisible(R.id.tv_success_count, true)
        } else {
            holder.setText(R.id.tv_success_count, "")
            holder.setGone(R.id.tv_success_count, true)
        }
        val tvName: TextView = holder.getView(R.id.tv_l1_name)
        tvName.requestLayout()
    }

    private fun updateSelectView(view: View, item: CatalogWarp) {
        view.isSelected = item.isSelect
    }

    private fun handleLevel0Click(item: CatalogWarp, position: Int) {
        // The parent's flipped flag is applied to every child, so a partly selected group becomes
        // all selected or all deselected. The range notify assumes the children sit right after
        // the parent, as the view's flattening lays them out.
        val isSelect = !item.isSelect
        val child = item.child
        // Returns before changing the parent, so a group with no children never flips its own
        // flag.
        if (child == null || child.isEmpty()) {
            return
        }
        for (childItem in child) {
            childItem.isSelect = isSelect
        }
        item.isSelect = isSelect
        notifyItemRangeChanged(position, child.size + 1, isSelect)
        notifySelectChange()
    }

    private fun checkCanSelect(item: CatalogWarp, position: Int): Boolean {
        // With supAll on, any selection is allowed. Otherwise a callback is required and can veto,
        // so with no callback bound no level-1 row can be selected.
        return _supAll || _callBack != null && _callBack!!.onCheckCanSelect(
            selectCount,
            item,
            position
        )
    }

    private fun handleLevel1Click(item: CatalogWarp, position: Int) {
        val isSelect = !item.isSelect
        if (isSelect && !checkCanSelect(item, position)) {
            return
        }
        item.isSelect = isSelect
        notifyItemChanged(position, isSelect)
        notifySelectChange()
        if (_supAll) {
            // After bindSelectWithChild updates the parent's flag from its children, only the
            // parent's icon is refreshed.
            val topLevel = findTopLevel(item.parentCatalogId)
            if (topLevel != null) {
                val topWarp = topLevel.second
                topWarp.bindSelectWithChild()
                notifyItemChanged(topLevel.first, topWarp.isSelect)
            }
        }
    }

    // Returns the adapter position (including headers) and item of the catalog with the given id
    private fun findTopLevel(parentCatalogId: String?): Pair<Int, CatalogWarp>? {
        // A linear scan in which the first row with a matching catalogId wins.
        var index = -1
        for (i in data.indices) {
            val topLevel = data[i]
            if (topLevel.catalogId == parentCatalogId) {
                index = i
                break
            }
        }
        return if (index != -1) {
            Pair(headerLayoutCount + index, data[index])
        } else {
            null
        }
    }

    val selectCount: Int
        get() = (data.filter { item->!item.isTopLevel()  &&  item.isSelect }).size
    val select: List<CatalogWarp>
        get() = (data.filter { item->!item.isTopLevel()  &&  item.isSelect })

    fun updateSelect(
        list: List<CatalogWarp>,
        isSelect: Boolean,
        notifySelectChange: Boolean = true
    ) {
        for (item in list) {
            // Items are updated silently so the listener hears a single count after the whole
            // batch.
            updateSelect(item, isSelect, false)
        }
        if (notifySelectChange) {
            if (_callBack != null) {
                _callBack!!.onSelectChange(selectCount)
            }
        }
    }

    fun updateSelect(
        catalog: CatalogWarp,
        isSelect: Boolean,
        notifySelectChange: Boolean = true
    ) {
        catalog.isSelect = isSelect
        // The flag is set on the passed object, while the row to refresh is located by catalogId
        // and offset by headers to get its adapter position.
        val position = data.indexOfFirst {  item->item.catalogId == catalog.catalogId }
        notifyItemChanged(position + headerLayoutCount, catalog.isSelect)
        if (notifySelectChange) {
            if (_callBack != null) {
                _callBack!!.onSelectChange(selectCount)
            }
        }
    }

    /**
     * Does nothing when no callback is bound.
     */
    private fun notifySelectChange() {
        if (_callBack != null) {
            _callBack!!.onSelectChange(selectCount)
        }
    }
}
