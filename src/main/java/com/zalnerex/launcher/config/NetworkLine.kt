/*
 * Holds a tagged network address and builds a row view for it, keeping address in step with what
 * the user types in that row.
 */
package com.zalnerex.launcher.config

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zalnerex.launcher.R

data class NetworkLine(var tag: String?, var address: String?) {

    fun createNetworkLineView(context: Context, editable: Boolean): View {
        val networkLineView = View.inflate(context, R.layout.network_line_item, null)
        val networkLineTag = networkLineView.findViewById<TextView>(R.id.networkLineTag)
        val networkLineAddress = networkLineView.findViewById<EditText>(R.id.networkLineAddress)
        networkLineTag.text = tag
        // The text is filled before the watcher is added, so the initial fill does not write back
        // to address.
        networkLineAddress.setText(address)
        networkLineAddress.isEnabled = editable
        networkLineAddress.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Edits change address in place, and because this is a data class, equals and
                // hashCode change with it. A fresh view and watcher are made on every call, so
                // each view built from one line writes here.
                address = s?.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        return networkLineView
    }
}
