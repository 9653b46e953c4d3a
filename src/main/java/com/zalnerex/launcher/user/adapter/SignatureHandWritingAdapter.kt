/*
 * Lays out one handwriting cell per data item and treats one cell as the current one. Starting to
 * write in a cell makes it current and rebinds both the old and the new cell. Recognized
 * characters are cut or padded to five before they go to the SignatureHandWritingListener with the
 * cell's position. Taps on a cell's rewrite button also go to the listener.
 */
package com.zalnerex.launcher.user.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.symerex.hw.SelfAbsoluteLayout
import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.user.R

class SignatureHandWritingAdapter(context: Context, data: Collection<String>) :
    BaseRecyclerAdapter<String, SignatureHandWritingAdapter.SignatureHandWritingHolder>(
        context,
        data
    ) {

    /**
     * Starts at 0, so the first cell is highlighted before any writing begins.
     */
    private var currentWritingIndex = 0
    private var listener: SignatureHandWritingListener? = null

    fun setListener(listener: SignatureHandWritingListener) {
        this.listener = listener
    }

    override fun getViewLayoutId(): Int = R.layout.item_signature_handwriting

    override fun createViewHolder(convertView: View): SignatureHandWritingHolder {
        return SignatureHandWritingHolder(convertView)
    }

    override fun onBindView(holder: SignatureHandWritingHolder, value: String, position: Int) {
        holder.flSelectBackground.isSelected = currentWritingIndex == position

        // The rewrite button stays hidden while the cell's handWritingView reports an mCount of 0.
        if (holder.handWritingView.mCount == 0) {
            holder.tvRewriting.visibility = View.INVISIBLE
        } else {
            holder.tvRewriting.visibility = View.VISIBLE
        }

        // Resets the cell and rebinds it so the button visibility is checked again, then tells the
        // listener whether the reset cell was the current one.
        holder.tvRewriting.setOnClickListener {
            holder.handWritingView.resetRecognize()
            notifyItemChanged(position)
            listener?.onRewritingClick(position, position == currentWritingIndex)
        }

        // These callbacks are installed again on every bind, so each one refers to the position
        // this holder shows now; a null recognition result is dropped.
        holder.handWritingView.setCallBack { charWord, _, _ ->
            charWord ?: return@setCallBack
            listener?.onHandWritingResult(formatResult(charWord), position)
        }

        holder.handWritingView.setStartWritingCallBack {
            // When writing starts again in the current cell, the old and new indices are equal and
            // the same row is rebound twice.
            val oldWritingIndex = currentWritingIndex
            currentWritingIndex = position
            notifyItemChanged(oldWritingIndex)
            notifyItemChanged(currentWritingIndex)
            listener?.onStartWriting(oldWritingIndex, currentWritingIndex)
        }
    }

    /**
     * 将 识别结果填充到5个元素，如果列表长度超过5个，抛弃后续元素
     */
    private fun formatResult(result: CharArray): CharArray {
        // For example, a two-char result ['a','b'] becomes ['a','b',' ',' ',' '], while a
        // seven-char result keeps only its first five.
        if (result.size >= 5) return result.copyOfRange(0, 5)

        val finalResult = CharArray(5)
        for (index in result.indices) {
            finalResult[index] = result[index]
        }

        for (index in result.size until 5) {
            finalResult[index] = ' '
        }
        return finalResult
    }

    class SignatureHandWritingHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val handWritingView: SelfAbsoluteLayout = itemView.findViewById(R.id.salHandwriting)
        val tvRewriting: TextView = itemView.findViewById(R.id.tvRewriting)
        val flSelectBackground: LinearLayout = itemView.findViewById(R.id.flSelectBackground)
    }

    interface SignatureHandWritingListener {
        fun onStartWriting(oldIndex: Int, currentIndex: Int);
        fun onHandWritingResult(charArray: CharArray, index: Int)
        fun onRewritingClick(index: Int, isSelected: Boolean)
    }
}
