/*
 * Backs a 12-key numeric pad shown in a RecyclerView and turns each cell tap into a call on
 * KeyboardListener. Positions 0..8 are digits 1..9, position 9 is clear, 10 is 0 and 11 is delete.
 */
package com.zalnerex.launcher.application.applock.unlock

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.application.R

class UnlockKeyboardAdapter(var keyboardListener: KeyboardListener) :
    RecyclerView.Adapter<UnlockKeyboardAdapter.UnlockKeyboardViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnlockKeyboardViewHolder =
        UnlockKeyboardViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_unlock_keyboard, parent, false)
        )

    override fun getItemCount(): Int = 12

    override fun onBindViewHolder(holder: UnlockKeyboardViewHolder, position: Int) {
        // Digit cells use the larger 32 text size. The clear label uses 26, and the delete cell
        // shows only an image.
        when (position) {
            in 0..8, 10 -> {
                holder.tvNum.text = "${positionToNum(position)}"
                holder.tvNum.textSize = 32f
                holder.itemView.setOnClickListener {
                    keyboardListener.onNumInput(positionToNum(position))
                }
            }
            9 -> {
                holder.tvNum.text = "清除"
                holder.tvNum.textSize = 26f
                holder.itemView.setOnClickListener {
                    keyboardListener.onClear()
                }
            }
            11 -> {
                holder.ivSymbol.setImageResource(R.drawable.delete_btn)
                holder.itemView.setOnClickListener {
                    keyboardListener.onDelete()
                }
            }
        }
    }

    /**
     * Example: position 4 gives 5 and position 10 gives 0. -1 comes only from positions that are
     * not digit cells, which onBindViewHolder never passes here.
     */
    private fun positionToNum(position: Int): Int {
        return when (position) {
            in 0..8 -> position + 1
            10 -> 0
            else -> -1
        }
    }

    class UnlockKeyboardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivSymbol: ImageView = itemView.findViewById(R.id.iv_symbol)
        val tvNum: TextView = itemView.findViewById(R.id.tv_num)
    }

    /**
     * Implemented by the screen that holds the entered digits, since the adapter keeps no input of
     * its own.
     */
    interface KeyboardListener {
        fun onNumInput(num: Int)

        fun onClear()

        fun onDelete()
    }
}
