/*
 * Shows a list of strings in which at most one row is chosen at a time, tracked by index. Tapping
 * a row that is not already chosen moves the highlight and reports that row's string to
 * onItemClickListener.
 */
package com.zalnerex.launcher.user.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.user.R

class SignatureContactAdapter(context: Context, list: List<String>) :
    BaseRecyclerAdapter<String, SignatureContactAdapter.SignatureContactViewHolder>(
        context,
        list
    ) {

    /**
     * Index of the chosen row; -1 means nothing is chosen yet.
     */
    var choiceIndex = -1
    /**
     * Gives an empty string whenever choiceIndex falls outside the current list, including the
     * initial -1.
     */
    val choiced: String
        get() = if (choiceIndex in 0 until dataList.size) dataList[choiceIndex] else ""

    var onItemClickListener: ((String) -> Unit)? = null

    override fun getViewLayoutId(): Int {
        return R.layout.item_signature_contact_choice
    }

    override fun createViewHolder(convertView: View): SignatureContactViewHolder {
        return SignatureContactViewHolder(convertView)
    }

    override fun onBindView(holder: SignatureContactViewHolder, value: String, position: Int) {
        holder.tvContact.text = value

        holder.tvContact.isSelected = position == choiceIndex

        holder.itemView.setOnClickListener {
            // Tapping the row that is already chosen does nothing, so the listener fires only when
            // the choice changes.
            if (choiceIndex != position) {
                val oldIndex = choiceIndex
                choiceIndex = position
                notifyItemChanged(oldIndex)
                notifyItemChanged(position)
                onItemClickListener?.invoke(value)
            }
        }
    }

    class SignatureContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvContact: TextView

        init {
            tvContact = view.findViewById(R.id.tvContact)
        }
    }
}
