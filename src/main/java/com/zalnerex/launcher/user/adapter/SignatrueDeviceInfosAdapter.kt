/*
 * Lists string key/value pairs as two-text rows, with the key in one view and the value in the
 * other. Any map's entries can be passed in, and the rows follow that collection's iteration
 * order.
 */
package com.zalnerex.launcher.user.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.user.R

class SignatrueDeviceInfosAdapter(context: Context, data: Collection<Map.Entry<String, String>>)
    : BaseRecyclerAdapter<Map.Entry<String, String>, SignatrueDeviceInfosAdapter.SignatureDeviceInfoViewHolder>(context, data) {
    override fun getViewLayoutId(): Int {
        return R.layout.item_signature_device_info
    }

    override fun createViewHolder(convertView: View): SignatureDeviceInfoViewHolder {
        return SignatureDeviceInfoViewHolder(convertView)
    }

    /**
     * Keys and values are shown exactly as given, with no formatting or truncation here.
     */
    override fun onBindView(holder: SignatureDeviceInfoViewHolder, value: Map.Entry<String, String>, position: Int) {
        holder.tvKey.text = value.key
        holder.tvValue.text = value.value
    }

    /**
     * The constructor view is passed to ViewHolder, so the lookups below read the inherited
     * itemView, which is that same view.
     */
    class SignatureDeviceInfoViewHolder(iteView: View) : RecyclerView.ViewHolder(iteView) {
        val tvKey = itemView.findViewById<TextView>(R.id.tvKey)
        val tvValue = itemView.findViewById<TextView>(R.id.tvValue)
    }

}
