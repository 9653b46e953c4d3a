/*
 * Generic popup menu that lists MenuItem entries in a vertical RecyclerView. Row layout, divider
 * and row binding are open hooks that onPopupWindowViewCreated calls while building the list, so
 * subclasses can change the look without touching setup. Tapping a row runs that item's onClick
 * and then dismisses the popup.
 */
package com.xh.module.taskrewardstu.pop

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.pop.BasePopupWindow
import com.xh.module.taskrewardstu.widget.FontAdjustTextView
import com.xh.response.libcommon.extension.dp2px
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

open class MenuPopupWindow<T : MenuPopupWindow.MenuItem>(
        context: Context,
        val list: List<T>
) : BasePopupWindow(context) {

    interface MenuItem {
        fun getShowText(): String
        fun isSelect(): Boolean
        fun onClick()
    }

    init {
        mLayoutId = R.layout.taskrewardstu_pop_menu_1
    }

    override fun onPopupWindowViewCreated(contentView: View) {
        super.onPopupWindowViewCreated(contentView)
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.recycler_view)
        // The adapter gets a mutable copy of list, and binding is delegated to covertItem so
        // subclass overrides apply to every row.
        val mAdapter = object : BaseQuickAdapter<T, BaseViewHolder>(getItemLayout(), list.toMutableList()) {
            override fun convert(holder: BaseViewHolder, item: T) {
                this@MenuPopupWindow.covertItem(item, holder)
            }
        }

        // Returning null from getItemDecoration means no divider is added.
        getItemDecoration(context)?.let {
            recyclerView.addItemDecoration(it)
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = mAdapter

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItemOrNull(position) as? MenuItem ?: return@setOnItemClickListener
            item.onClick()
            dismiss()
        }
    }

    open fun getItemLayout() = R.layout.taskrewardstu_item_pop_menu_def

    open fun getItemDecoration(context: Context): RecyclerView.ItemDecoration? {
        // #0FFFFFFF is white at alpha 0x0F, which is 15 of 255, about 6% opacity, giving a faint
        // divider inset by 1dp.
        return HorizontalDividerItemDecoration.Builder(context)
                .color(Color.parseColor("#0FFFFFFF"))
                .margin(dp2px(1f))
                .build()
    }

    /**
     * Default binding puts the item text in tv_item and mirrors isSelect() into that view's
     * selected state.
     */
    open fun covertItem(item: T, helper: BaseViewHolder) {
        val baseTextView = helper.getView<FontAdjustTextView>(R.id.tv_item)
        helper.setText(R.id.tv_item, item.getShowText())
        baseTextView.isSelected = item.isSelect()
    }

    /**
     * If click is left null, tapping the row only dismisses the popup.
     */
    data class MenuItemSimple(
            val name: String,
            val selectVal: Boolean,
            val click: (() -> Unit)? = null
    ) : MenuItem {
        override fun getShowText() = name

        override fun isSelect() = selectVal

        override fun onClick() {
            click?.invoke()
        }
    }

    companion object {

        /**
         * T is inferred as MenuItemSimple.
         */
        fun of(context: Context, list: List<MenuItemSimple>) = MenuPopupWindow(context, list)
    }
}
