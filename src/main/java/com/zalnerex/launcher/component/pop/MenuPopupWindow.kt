/*
 * Shows a popup with a vertical list of menu items, each row showing the item's text and selected
 * state. Tapping a row runs that item's action and then closes the popup. Subclasses can change
 * the row layout, how a row is bound and the list's divider decoration through the open methods.
 * An optional listener runs whenever the popup is dismissed.
 */
package com.zalnerex.launcher.component.pop

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnerex.launcher.component.R

/**
 * @des  最通用最简单的列表弹出提示框
 */
open class MenuPopupWindow<T : MenuPopupWindow.MenuItem>(
    context: Context,
    val list: MutableList<T>,
    private val onDismissListener: (() -> Unit)? = null,
) : BasePopupWindow(context) {

    /**
     * The layout must contain a RecyclerView with id recycler_view, which onPopupWindowViewCreated
     * looks up.
     */
    init {
        setMLayoutId(R.layout.layout_pop_menu)
    }

    override fun onPopupWindowDismiss() {
        super.onPopupWindowDismiss()
        // Runs after the base dismiss handling; when no listener was passed, nothing extra
        // happens.
        onDismissListener?.invoke()
    }
    override fun onPopupWindowViewCreated(contentView: View) {
        super.onPopupWindowViewCreated(contentView)
        contentView.findViewById<RecyclerView>(R.id.recycler_view).apply {
            // A decoration is added only when a subclass returns one, and the default returns
            // none.
            getItemDecoration(this@MenuPopupWindow.context)?.let { addItemDecoration(it) }
            layoutManager = LinearLayoutManager(this@MenuPopupWindow.context)
            setHasFixedSize(true)
            adapter= object : BaseQuickAdapter<T, BaseViewHolder>(getItemLayout(), list) {
                override fun convert(holder: BaseViewHolder, item: T) {
                    // Binding goes through covertItem, so subclasses can change row content
                    // without replacing the adapter.
                    covertItem(item,holder)
                }
            }.apply {
                // getItemOrNull plus the safe cast yields null for an out-of-range position or a
                // non-MenuItem, and then both the action and the dismiss are skipped.
                setOnItemClickListener { adapter, _, position -> (adapter.getItemOrNull(position) as? MenuItem)?.apply {
                   this.onClick()
                    // The item's action runs before dismiss, so it runs before the dismiss
                    // listener.
                    dismiss()
                } }
            }
        }
    }

    /**
     * Unless covertItem is overridden, the returned layout must contain a TextView with id
     * tv_item.
     */
    open fun getItemLayout(): Int {
        return R.layout.item_pop_menu_def
    }

    open fun covertItem(item: T, helper: BaseViewHolder) {
        val tvName = helper.getView<TextView>(R.id.tv_item)
        helper.setText(R.id.tv_item, item.showText)
        tvName.isSelected = item.isSelect()
    }

    protected open fun getItemDecoration(context: Context): RecyclerView.ItemDecoration? {
        return null
    }


    /**
     * Selection is fixed at construction, and with a null click, tapping only closes the popup.
     */
    data class MenuItemSimple(
        val name: String,
        val selectVal: Boolean,
        val click:(()->Unit)?=null
    ): MenuItem {
        override val showText: String
            get() = name

        override fun isSelect():Boolean  {
            return selectVal
        }

        override fun onClick() {
            click?.invoke()
        }
    }
    interface MenuItem{
        val showText:String
        fun isSelect():Boolean
        fun onClick()
    }
}
