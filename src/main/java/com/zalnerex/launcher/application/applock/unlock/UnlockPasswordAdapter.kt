/*
 * Shows one indicator per password digit and marks the first intputLength of the length cells as
 * selected.
 */
package com.zalnerex.launcher.application.applock.unlock

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.application.R

class UnlockPasswordAdapter(val length: Int) :
    RecyclerView.Adapter<UnlockPasswordAdapter.UnlockPasswordViewHolder>() {

    private var intputLength = 0

    /**
     * Rebinds every cell. With length 6 and intputLength 2, cells 0 and 1 are selected; a value of
     * 0 clears them all, and any value at or above length fills them all.
     */
    fun setInputLengthAndRefresh(intputLength: Int) {
        this.intputLength = intputLength
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        UnlockPasswordViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_unlock_password, parent, false)
        )


    override fun getItemCount(): Int = length

    override fun onBindViewHolder(holder: UnlockPasswordViewHolder, position: Int) {
        holder.ivPassword.isSelected = position < intputLength
    }

    class UnlockPasswordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivPassword: ImageView = itemView.findViewById(R.id.ivPassword)
    }
}
