package com.daltezo.text.listener

/** The view behind a PowerTextInputConnection: the input method's edits go to it. */
interface InputConnectionCallback {
    fun commitText(text: String)
    fun setComposingText(text: String)
    fun finishComposingText()
    fun delChar()
    fun forwardDelChar()
    fun dpadLeft()
    fun dpadRight()
}
