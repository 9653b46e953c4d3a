/*
 * Shows candidate characters with a single selected one and reports each selection to a listener,
 * together with whether the selection was automatic. Loading new data selects the first character
 * automatically. Rows at position 5 and beyond get their own background and start out showing a
 * tip icon in place of the character until the icon is tapped.
 */
package com.zalnerex.launcher.user.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.user.R

class SignatureSelectAdapter(context: Context, datas: List<Char>) :
    BaseRecyclerAdapter<Char, SignatureSelectAdapter.SignatureSelectHolder>(context, datas) {

    private var currentSelect = -1
    /**
     * One flag shared by all rows, set back to true on every setDataList call.
     */
    private var isShowTip = true

    /**
     * The second argument is true for the automatic selection on data load and false for a user
     * tap.
     */
    private var listener: ((Char, Boolean) -> Unit)? = null

    fun setOnItemSelectedListener(onItemClickListener: (Char, Boolean) -> Unit) {
        listener = onItemClickListener
    }

    override fun setDataList(list: Collection<Char>?) {
        super.setDataList(list)
        if (!list.isNullOrEmpty()) {
            //数据被刷新需要默认选中第一个对象，但不能提示
            selectItem(0, true)
        }
        isShowTip = true
    }

    /**
     * Rebinds the old and new rows and reports the character at the new position, so position must
     * be a valid index into dataList.
     */
    private fun selectItem(position: Int, isAuto: Boolean) {
        val oldSelect = currentSelect
        currentSelect = position
        notifyItemChanged(oldSelect)
        notifyItemChanged(currentSelect)
        listener?.invoke(dataList[currentSelect], isAuto)
    }

    override fun getViewLayoutId(): Int = R.layout.item_signature_select

    override fun createViewHolder(convertView: View): SignatureSelectHolder {
        return SignatureSelectHolder(convertView)
    }

    override fun onBindView(holder: SignatureSelectHolder, value: Char, position: Int) {
        holder.tvSelect.text = value.toString()
        holder.tagSelect.isSelected = position == currentSelect
        holder.tvSelect.isSelected = position == currentSelect

        if (position >= 5 && isShowTip) {
            holder.ivTip.visibility = View.VISIBLE
            holder.tvSelect.visibility = View.GONE
        } else {
            holder.ivTip.visibility = View.GONE
            holder.tvSelect.visibility = View.VISIBLE
        }

        // The background is set in both branches because holders are reused across positions.
        if (position >= 5) {
            holder.itemView.setBackgroundResource(R.drawable.bg_rarely_word)
        } else {
            holder.itemView.background = null
        }

        holder.tvSelect.setOnClickListener {
            selectItem(position, false)
        }
        holder.ivTip.setOnClickListener {
            // This clears the flag for every row but rebinds only this one, so other rows at 5 or
            // beyond keep their icon until they are next bound.
            isShowTip = false
            notifyItemChanged(position)
        }
    }

    class SignatureSelectHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvSelect: TextView = itemView.findViewById(R.id.tvSelect)
        val tagSelect: View = itemView.findViewById(R.id.tagSelect)
        val ivTip: ImageView = itemView.findViewById(R.id.iv_tips)
    }
}
