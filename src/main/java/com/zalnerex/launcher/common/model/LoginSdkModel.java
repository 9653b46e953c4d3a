/*
 * Contract for two login flows, each started from an Activity: toLogin reports success with a user
 * name, toLoginTY with a user name and password.
 */
package com.zalnerex.launcher.common.model;

import android.app.Activity;

public interface LoginSdkModel {

    void toLogin (Activity activity, OnLoginCallback callback);

    void toLoginTY (Activity activity, OnTYLoginCallback callback);

    interface OnLoginCallback {
        void onSuccess (String userName);
    }

    interface OnTYLoginCallback {
        void onSuccess (String userName, String password);
    }
}
