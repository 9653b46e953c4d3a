package com.xh.module.taskrewardstu.widget.ptc;

import android.widget.TextView;

import com.daltezo.text.listener.OnSpanTouchListener;

/** An input area inside the text (MyTextInputSpan): focus, cursor moves and the edits typed into it. */
public interface CustomInputSpanListener extends OnSpanTouchListener {
    void initFocus(TextView textView, boolean isFocus, float countScrollX);

    void setFocus(boolean isFocus, float countScrollX);

    boolean commitText(TextView textView, String commitText);

    boolean setComposingText(TextView textView, String text);

    void finishComposingText();

    void delChar();

    void forwardDelChar();

    String getText();

    void dpadLeft();

    void dpadRight();

    /** A limit of zero or less means none. */
    int getLimitLength();
}
