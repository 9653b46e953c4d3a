/*
 * Lists apps with their name, icon and control-switch state, and shows only the first `limit`
 * entries until changeLoadMore expands the list. getItemCount applies the cap, and onBindView
 * fills each row from appDetailDTO and status. Taps on the switch go to onItemClickListener with
 * that row's item and position.
 */
package com.zalnerex.launcher.control.v2.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.common.data.entity.PackageListInfoEntity
import com.zalnerex.launcher.common.ext.toCloseTemporaryText
import com.zalnerex.launcher.component.glide.GlideUtils
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.v2.data.ControlStatus
import com.zaze.utils.ZOnClickHelper

class PackageControlAdapter(
    context: Context?, data: MutableCollection<PackageListInfoEntity.AppsBean>?
) : BaseRecyclerAdapter<PackageListInfoEntity.AppsBean, PackageControlAdapter.PackageControlHolder>(
    context, data
) {
    companion object {
        /**
         * Most rows shown while the list is collapsed.
         */
        val limit: Int = 5
    }

    /**
     * False means collapsed. It is read by getItemCount and flipped only by changeLoadMore.
     */
    var loadMore: Boolean = false

    fun changeLoadMore() {
        loadMore = !loadMore
        // A full refresh is needed because toggling changes the item count, not just row content.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        val itemCount = super.getItemCount()
        // Example with 8 items: collapsed gives 5 and expanded gives 8. With 3 items the result is
        // 3 either way.
        return if (itemCount > limit && !loadMore) {
            limit
        } else {
            itemCount
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.item_package_control
    }

    override fun createViewHolder(convertView: View): PackageControlHolder {
        return PackageControlHolder(convertView)
    }

    override fun onBindView(
        holder: PackageControlHolder, value: PackageListInfoEntity.AppsBean, position: Int
    ) {
        value.appDetailDTO?.also {
            holder.tvPackageName.text = it.appName
            // beautifyIcon is used unless it is null or blank. For example, an empty beautifyIcon
            // falls back to icon.
            val url: String? =
                it.beautifyIcon?.takeIf { url -> url.isNotBlank() } ?: it.icon
            GlideUtils.loadImage(holder.ivPackageIcon, url)
        } ?: run {
            holder.tvPackageName.text = ""
            Glide.clear(holder.ivPackageIcon)
            holder.ivPackageIcon.setImageResource(R.drawable.ic_app_logo_default)
        }
        // Any other status value leaves the switch selection and state text as they were last
        // bound on this holder.
        when (value.status) {
            ControlStatus.OPEN_CONTROL.value -> {
                holder.ivSwitch.isSelected = true
                holder.tvSwitchState.text = ControlStatus.OPEN_CONTROL.des
            }

            ControlStatus.CLOSE_CONTROL.value -> {
                holder.ivSwitch.isSelected = false
                val disableUntil = value.disableUntil
                // A non-null disableUntil shows the PAUSE_CONTROL description joined to the time
                // formatted by toCloseTemporaryText, while the switch still shows as unselected.
                if (disableUntil != null) {
                    val closeTemporaryText = toCloseTemporaryText(disableUntil)
                    holder.tvSwitchState.text =
                        "${ControlStatus.PAUSE_CONTROL.des}至${closeTemporaryText}"
                } else {
                    holder.tvSwitchState.text = ControlStatus.CLOSE_CONTROL.des
                }
            }
        }
        // The listener is set again on every bind, so it captures this row's current value and
        // position.
        ZOnClickHelper.setOnClickListener(holder.ivSwitch) {
            onItemClickListener(it, value, position)
        }
    }

    class PackageControlHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivPackageIcon: ImageView = itemView.findViewById(R.id.ivPackageIcon)
        val tvPackageName: TextView = itemView.findViewById(R.id.tvPackageName)
        val tvSwitchState: TextView = itemView.findViewById(R.id.tvSwitchState)
        val ivSwitch: ImageView = itemView.findViewById(R.id.ivSwitch)
    }
}
