package com.xh.module.taskrewardstu.widget.ptc;

/** The text view that holds input spans: a tapped span asks it for the focus. */
public interface CustomInputTextViewCallback {
    void updateFocus(CustomInputSpanListener inputSpan, float x, float y);
}
