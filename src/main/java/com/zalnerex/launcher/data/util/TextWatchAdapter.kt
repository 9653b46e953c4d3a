/*
 * Implements TextWatcher with empty before- and on-change callbacks and forwards only
 * afterTextChanged to an optional lambda. When the no-arg constructor is used, no lambda is set
 * and nothing is forwarded.
 */
package com.zalnerex.launcher.data.util

import android.text.Editable
import android.text.TextWatcher

open class TextWatchAdapter : TextWatcher {

    private var listener: ((Editable?) -> Unit)? = null

    constructor()

    constructor(afterTextChangedListener: (Editable?) -> Unit) {
        listener = afterTextChangedListener
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        listener?.invoke(s)
    }
}
