/*
 * Holds one banner page's view for HomeBannerAdapter.
 */
package com.zalnerex.launcher.banner

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

}
