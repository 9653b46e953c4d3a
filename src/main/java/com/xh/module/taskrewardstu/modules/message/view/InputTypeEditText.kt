/*
 * An AppCompatEditText that adds a keyboard-type entry to the EditorInfo extras each time an input
 * connection is created, then lets the superclass build the connection.
 */
package com.xh.module.taskrewardstu.modules.message.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText

class InputTypeEditText : AppCompatEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection? {
        // The extras bundle may be absent, so one is created before the value is put into it.
        if (outAttrs?.extras == null) {
            outAttrs?.extras = Bundle()
        }
        // Passes keyboard type 0 to the input method through the editor extras
        outAttrs?.extras!!.putInt("InputKeyboardType", 0)
        return super.onCreateInputConnection(outAttrs)
    }
}
