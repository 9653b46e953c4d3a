package com.zalnerex.launcher.router;

import android.content.Context;
import android.os.Bundle;

/**
 * One navigation: the route path (or the target class), its extras, whether the starting activity
 * finishes, and the request code for a result.
 */
public class Postcard {
    private String path;
    private String className;
    private Bundle extras;
    private boolean finish;
    private int requestCode = -1;
    private int flags;
    private String action;

    public Postcard(String path) {
        this.path = path;
    }

    Postcard(Class<?> cls) {
        this.className = cls.getName();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The activity's class name: the one given, else the route table's entry for the path. */
    public String getClassName() {
        return className != null ? className : RouteTable.activityOf(path);
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getFlags() {
        return flags;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public Postcard withFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public Postcard withString(String key, String value) {
        bundle().putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        bundle().putInt(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        bundle().putBoolean(key, value);
        return this;
    }

    public Postcard withBundle(Bundle bundle) {
        bundle().putAll(bundle);
        return this;
    }

    private Bundle bundle() {
        if (extras == null) {
            extras = new Bundle();
        }
        return extras;
    }

    public boolean navigate() {
        return ZRouter.navigate(null, this);
    }

    public boolean navigate(Context context) {
        return ZRouter.navigate(context, this);
    }

    @Override
    public String toString() {
        return "Postcard{path=" + path + ", class=" + getClassName() + ", finish=" + finish + ", requestCode=" + requestCode + "}";
    }
}
