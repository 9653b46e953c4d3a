/*
 * Renders each Banner as a carousel page: the banner's type becomes the view type, which picks one
 * of three layouts. Binding then fills in the text. Only banners that have a detail get a click
 * action, which hands the whole Banner to the supplied listener.
 */
package com.zalnerex.launcher.banner

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.zalnerex.launcher.common.data.entity.Banner
import com.zalnerex.launcher.common.data.entity.BannerType
import com.zalnerex.launcher.platform.R
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class HomeBannerAdapter(datas: List<Banner>, private val onItemClickListener: (Banner) -> Unit) :
    BannerAdapter<Banner, BannerViewHolder>(datas) {
    override fun getItemViewType(position: Int): Int {
        // getRealData turns the looping carousel position into an index into the data list.
        return getRealData(position).type
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return when (viewType) {
            -1 -> BannerViewHolder(BannerUtils.getView(parent, R.layout.banner_default))
            // Types are matched against BannerType ordinals, so reordering that enum changes which
            // layout a banner gets. Any type other than -1 and UNTR uses the notice layout.
            BannerType.UNTR.ordinal -> BannerViewHolder(
                BannerUtils.getView(
                    parent,
                    R.layout.banner_union_test_result
                )
            )
            else -> BannerViewHolder(BannerUtils.getView(parent, R.layout.banner_notice))
        }
    }

    override fun onBindView(holder: BannerViewHolder, data: Banner?, position: Int, size: Int) {
        // Type -1 pages keep the default layout untouched. Every other layout must contain title
        // and detail_group, because those lookups are not null-checked.
        if (holder.itemViewType > -1) {
            holder.itemView.findViewById<TextView>(R.id.description)?.run {
                text = data!!.description
            }
            holder.itemView.findViewById<TextView>(R.id.title).run {
                text = data!!.title
            }
            holder.itemView.findViewById<Group>(R.id.detail_group).run {
                visibility = if (data!!.detail != null) View.VISIBLE else View.GONE
            }
            // Cleared first because holders are reused. Otherwise a banner without a detail would
            // keep the previous banner's click action.
            holder.itemView.setOnClickListener(null)
            data!!.detail?.let { detail ->
                holder.itemView.findViewById<TextView>(R.id.detail).run {
                    text = detail.label
                }
                holder.itemView.setOnClickListener { onItemClickListener.invoke(data) }
            }
        }
    }
}
