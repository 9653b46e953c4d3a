package com.xh.module.taskrewardstu.widget.wheel;

/** The wheel's current row changes. */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
