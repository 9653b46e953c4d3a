/*
 * Binds each preset NetworkLineScheme to a row that holds a title button and a panel of read-only
 * line views. Tapping the title passes the scheme to NetworkLineViewModel.selectScheme, and the
 * activity then shows that scheme in its editable panel.
 */
package com.zalnerex.launcher.config

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.R
import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.component.ext.onClick

class NetworkLineAdapter(
    context: Context,
    list: Collection<NetworkLineScheme>?,
    val viewModel: NetworkLineViewModel
) : BaseRecyclerAdapter<NetworkLineScheme, NetworkLineAdapter.NetworkLineItemHolder>(
    context, list
) {

    override fun onBindView(
        holder: NetworkLineAdapter.NetworkLineItemHolder,
        value: NetworkLineScheme, position: Int
    ) {
        // Numbering starts at one, so position 0 reads as scheme 1.
        holder.networkLineSchemeName.text = "方案 ${position + 1} : ${value.name}"
        holder.networkLineSchemeName.onClick {
            viewModel.selectScheme(value)
        }
        // Holders are reused for other rows, so the old line views must be removed before this
        // scheme's are added, or they would pile up.
        holder.networkLineSchemeDetailLayout.removeAllViews()
        value.addView(holder.networkLineSchemeDetailLayout)
    }

    override fun createViewHolder(view: View): NetworkLineAdapter.NetworkLineItemHolder {
        return NetworkLineItemHolder(view)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.network_line_scheme_item
    }

    inner class NetworkLineItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val networkLineSchemeName: Button = itemView.findViewById(R.id.networkLineSchemeName)
        val networkLineSchemeDetailLayout: LinearLayout =
            itemView.findViewById(R.id.networkLineSchemeDetailLayout)
    }


}
