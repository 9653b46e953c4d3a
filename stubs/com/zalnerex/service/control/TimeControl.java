// Stand-in for the maker's service library (com.zalnerex.service): a control window that the host app's provider reports for an app.
package com.zalnerex.service.control;

/** A window from beginTime to endTime (epoch millis); subclasses say how "now" falls in it. */
public abstract class TimeControl {
    protected long beginTime;
    protected long endTime;

    protected TimeControl(long beginTime, long endTime) {
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public long getBeginTime() { return beginTime; }
    public long getEndTime() { return endTime; }

    public boolean isInControl(long now) {
        return beginTime <= now && now <= endTime;
    }

    /** Text shown to the user while the app is controlled. */
    public abstract String describe();
}
