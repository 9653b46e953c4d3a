/*
 * Binds control modes to list rows, showing each mode's name, its description and a checkbox for
 * whether it is in use. Only rows whose mode is not in use react to a click. That click asks the
 * view model to switch to the mode's plan when editing is allowed, and otherwise shows a toast.
 */
package com.zalnerex.launcher.control.adapter

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.common.data.entity.ControlModeEntity
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.setting.ControlSettingViewModel

class ControlModeAdapter(context: Context, dataList: Collection<ControlModeEntity>?,
                         private val viewModel: ControlSettingViewModel) :
    BaseRecyclerAdapter<ControlModeEntity, ControlModeAdapter.ControlModeHolder>(context, dataList) {

    /**
     * Taken once from the view model's LiveData when the adapter is built, and false if that
     * LiveData holds no value yet. It is not observed, so later changes only apply if this field
     * is reassigned.
     */
    var editable = viewModel.controlEditable.value ?: false

    override fun getViewLayoutId() = R.layout.control_mode_item

    override fun createViewHolder(convertView: View) = ControlModeHolder(convertView)

    override fun onBindView(holder: ControlModeHolder, value: ControlModeEntity, position: Int) {
        // Holders are recycled, so the listener is cleared first. Otherwise a row that now shows
        // the in-use mode could keep a listener from an earlier binding.
        holder.itemView.setOnClickListener(null)
        holder.controlModeName.text = value.name
        holder.controlModeStatus.isChecked = value.isUsing
        holder.controlModeDesc.text = value.desc
        if(!value.isUsing) {
            holder.itemView.setOnClickListener {
                if(editable) viewModel.modifyControlModel(value.planId)
                else viewModel.toastMessage("暂无此权限")
            }
        }
        // Hides the divider under the last row only. INVISIBLE still keeps the divider's space, so
        // row heights stay the same.
        if(position == dataList.size -1) holder.controlModeSplitLine.visibility = View.INVISIBLE
        else holder.controlModeSplitLine.visibility = View.VISIBLE
    }

    class ControlModeHolder(view: View) : RecyclerView.ViewHolder(view) {
        val controlModeName: TextView = view.findViewById(R.id.controlModeName)
        val controlModeStatus: CheckBox = view.findViewById(R.id.controlModeStatus)
        val controlModeDesc: TextView = view.findViewById(R.id.controlModeDesc)
        val controlModeSplitLine: View = view.findViewById(R.id.controlModeSplitLine)
    }
}
