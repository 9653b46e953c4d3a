package com.xh.module.taskrewardstu.widget.wheel;

/** A drag of the wheel begins and ends (the wheel has settled on a row). */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
