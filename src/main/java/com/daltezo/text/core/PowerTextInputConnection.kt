package com.daltezo.text.core

import android.view.KeyEvent
import android.view.inputmethod.BaseInputConnection
import android.widget.TextView
import com.daltezo.text.listener.InputConnectionCallback

/** Passes the input method's text, deletions and arrow keys to the view (an InputConnectionCallback). */
class PowerTextInputConnection(view: TextView, fullEditor: Boolean) : BaseInputConnection(view, fullEditor) {

    private val callback = view as? InputConnectionCallback

    override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
        callback?.commitText(text?.toString() ?: "")
        return true
    }

    override fun setComposingText(text: CharSequence?, newCursorPosition: Int): Boolean {
        callback?.setComposingText(text?.toString() ?: "")
        return true
    }

    override fun finishComposingText(): Boolean {
        callback?.finishComposingText()
        return true
    }

    override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
        repeat(beforeLength) { callback?.delChar() }
        repeat(afterLength) { callback?.forwardDelChar() }
        return true
    }

    override fun sendKeyEvent(event: KeyEvent): Boolean {
        if (event.action != KeyEvent.ACTION_DOWN) return true
        when (event.keyCode) {
            KeyEvent.KEYCODE_DEL -> callback?.delChar()
            KeyEvent.KEYCODE_FORWARD_DEL -> callback?.forwardDelChar()
            KeyEvent.KEYCODE_DPAD_LEFT -> callback?.dpadLeft()
            KeyEvent.KEYCODE_DPAD_RIGHT -> callback?.dpadRight()
            else -> if (event.unicodeChar != 0) callback?.commitText(event.unicodeChar.toChar().toString())
        }
        return true
    }
}
