/*
 * Shows a row of strings with one highlighted entry, chosen by setting currentWritingIndex from
 * outside; the adapter handles no taps itself.
 */
package com.zalnerex.launcher.user.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.user.R

class SignaturePreviewAdapter(context: Context, datas: List<String>) :
    BaseRecyclerAdapter<String, SignaturePreviewAdapter.SignaturePreviewHolder>(context, datas) {

    /**
     * -1 means no highlighted entry. The setter rebinds the previous row only when it was a real
     * index and always rebinds the new one, so moving from 1 to 3 refreshes rows 1 and 3.
     */
    var currentWritingIndex: Int = -1
        set(index) {
            val oldIndex = field
            field = index
            if (oldIndex >= 0){
                notifyItemChanged(oldIndex)
            }

            notifyItemChanged(currentWritingIndex)
        }

    override fun getViewLayoutId(): Int = R.layout.item_signature_preview

    override fun createViewHolder(convertView: View): SignaturePreviewHolder {
        return SignaturePreviewHolder(convertView)
    }

    override fun onBindView(holder: SignaturePreviewHolder, value: String, position: Int) {
        holder.tvPreview.text = value

        holder.tvPreview.isSelected = position == currentWritingIndex
    }

    class SignaturePreviewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvPreview: TextView = itemView.findViewById(R.id.tvPreview)
    }
}
