/*
 * Lists fittings as rows with the name in one view and the count in the other, in the order of the
 * given collection. It uses the same two-text holder structure as the device info list, but with
 * its own layout.
 */
package com.zalnerex.launcher.user.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.utils.Fittings

class SignatrueFittingsAdapter(context: Context, data: Collection<Fittings>)
    : BaseRecyclerAdapter<Fittings, SignatrueFittingsAdapter.SignatureFittingsViewHolder>(context, data) {
    override fun getViewLayoutId(): Int {
        return R.layout.item_signature_fittings
    }

    override fun createViewHolder(convertView: View): SignatureFittingsViewHolder {
        return SignatureFittingsViewHolder(convertView)
    }

    override fun onBindView(holder: SignatureFittingsViewHolder, value: Fittings, position: Int) {
        holder.tvKey.text = value.name
        // The count is prefixed with x, so a num of 3 shows x3.
        holder.tvValue.text = "x" + value.num
    }

    /**
     * The lookups use the inherited itemView, which is the view passed to the constructor.
     */
    class SignatureFittingsViewHolder(iteView: View) : RecyclerView.ViewHolder(iteView) {
        val tvKey = itemView.findViewById<TextView>(R.id.tvKey)
        val tvValue = itemView.findViewById<TextView>(R.id.tvValue)
    }

}
