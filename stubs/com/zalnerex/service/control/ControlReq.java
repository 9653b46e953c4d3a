// Stand-in for the maker's service library (com.zalnerex.service): a question: is this app controlled now, and by which kinds of control.
package com.zalnerex.service.control;

import android.content.Context;

public class ControlReq {
    private final Context context;
    private final String packageName;
    private boolean needSceneControl;
    private boolean needLongTimeControl;
    private boolean needNightControl;

    public ControlReq(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    public Context getContext() { return context; }
    public String getPackageName() { return packageName; }
    public boolean isNeedSceneControl() { return needSceneControl; }
    public boolean isNeedLongTimeControl() { return needLongTimeControl; }
    public boolean isNeedNightControl() { return needNightControl; }

    public void setNeedSceneControl(boolean needSceneControl) { this.needSceneControl = needSceneControl; }
    public void setNeedLongTimeControl(boolean needLongTimeControl) { this.needLongTimeControl = needLongTimeControl; }
    public void setNeedNightControl(boolean needNightControl) { this.needNightControl = needNightControl; }
}
