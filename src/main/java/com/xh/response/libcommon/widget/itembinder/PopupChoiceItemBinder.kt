/*
 * Shows each popup choice item as a row with its name and a divider line, and passes row clicks to
 * an optional callback. MultiType calls onCreateViewHolder to inflate the row layout and build a
 * holder. It then calls onBindViewHolder for each item to fill in the text, toggle the divider and
 * attach the click listener.
 */
package com.xh.response.libcommon.widget.itembinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.xh.response.libcommon.R
import com.xh.response.libcommon.extension.show
import com.xh.response.libcommon.widget.CommonItemClickCallBack
import com.xh.response.libcommon.widget.MultiChoicePopWindow

class PopupChoiceItemBinder(
    val callback: CommonItemClickCallBack<MultiChoicePopWindow.Item>?
) :
    ItemViewBinder<MultiChoicePopWindow.Item, PopupChoiceItemBinder.ChildrenInfoViewHolder>() {
    override fun onBindViewHolder(
        holder: ChildrenInfoViewHolder, item: MultiChoicePopWindow.Item
    ) {
        holder.textView.text = item.name
        // Only the last row hides its divider, so with 3 items rows 0 and 1 pass true to show and
        // row 2 passes false.
        holder.line1.show(holder.bindingAdapterPosition != adapter.itemCount - 1)

        holder.itemView.setOnClickListener {
            // The position is read when the click happens, not when the row is bound, so it is the
            // holder's adapter position at click time; with a null callback the click does
            // nothing.
            callback?.onItemClick(item, holder.bindingAdapterPosition, it)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ChildrenInfoViewHolder {
        return ChildrenInfoViewHolder(
            inflater.inflate(
                R.layout.libcommon_item_popup_choice_item, parent, false
            )
        )
    }

    class ChildrenInfoViewHolder(contentView: View) : RecyclerView.ViewHolder(contentView) {
        val textView: TextView = itemView.findViewById(R.id.tv_name)
        val line1: View = itemView.findViewById(R.id.line1)
    }
}
