/*
 * Provides the base view holder for home screen list items, plus a factory that chooses a concrete
 * holder from an item type. The card types inflate their view bindings with the parent for layout
 * parameters but without attaching, leaving attachment to the RecyclerView. The day-word and empty
 * types delegate to their own create functions. Each holder must implement setup to bind a
 * HomeItem.
 */
package com.zalnerex.launcher.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.platform.databinding.HomeAppCardItem1x1Binding
import com.zalnerex.launcher.platform.databinding.HomeAppCardItem1x2Binding
import com.zalnerex.launcher.theme.widgets.Tintable

abstract class HomeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Tintable {

    abstract fun setup(homeItem: HomeItem)

    /**
     * Does nothing by default, so holders that do not override it ignore tint requests.
     */
    override fun tint(themeResId: Int) {
    }

    companion object {
        // 1: 1x1 card, 2: 1x2 card, 3: daily words, 4: empty; anything else falls back to a 1x1 card
        fun create(viewGroup: ViewGroup, itemType: Int): HomeViewHolder {
            return when (itemType) {
                HomeItem.Type.APP_X11 -> AppCardX11Holder(
                    HomeAppCardItem1x1Binding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                )
                HomeItem.Type.APP_X12 -> AppCardX12Holder(
                    HomeAppCardItem1x2Binding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                )
                HomeItem.Type.DAY_WORD -> HomeDayWordHolder.create(viewGroup)
                HomeItem.Type.EMPTY -> EmptyHolder.create(viewGroup)
                else -> AppCardX11Holder(
                    HomeAppCardItem1x1Binding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                )
            }
        }
    }
}
