/*
 * Binds each ConfigProperty to a list row made of a check box and a name. Every check change is
 * stored on the property itself and then passed to ConfigViewModel.saveProperty.
 */
package com.zalnerex.launcher.config

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.R
import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter

class ConfigPropertyAdapter(context: Context, list: Collection<ConfigProperty>?, val viewModel: ConfigViewModel)
    : BaseRecyclerAdapter<ConfigProperty, ConfigPropertyAdapter.PropertyItemHolder>(context, list) {

    override fun onBindView(holder: PropertyItemHolder, value: ConfigProperty, position: Int) {
        // The holder may be recycled from another row, so its old listener is removed before
        // isChecked is set; otherwise setting the state would fire that listener and save the
        // other row's property.
        holder.itemConfigEnableCb.setOnCheckedChangeListener(null)
        holder.itemConfigEnableCb.isChecked = value.isEnable
        holder.itemConfigEnableCb.setOnCheckedChangeListener { _, isChecked ->
            value.isEnable = isChecked
            viewModel.saveProperty(value)
        }

        holder.itemConfigNameTv.text = value.propertyName
    }

    override fun createViewHolder(view: View) = PropertyItemHolder(view)

    override fun getViewLayoutId(): Int = R.layout.list_item_config

    inner class PropertyItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemConfigEnableCb: CheckBox = itemView.findViewById(R.id.item_config_enable_cb)
        val itemConfigNameTv: TextView = itemView.findViewById(R.id.item_config_name_tv)

    }

}
