package com.zalnerex.launcher.common.constants;

/**
 * Defines log tag strings, each formed by appending a category name to the shared TAG prefix; for
 * example, TAG_HTTP is "[Lc]::Http".
 */
public interface LcTag {
    String TAG = "[Lc]::";

    /**
     * All tags are compile-time constants, so each concatenation is done at compile time and adds
     * no cost at each log call.
     */
    String TAG_DEBUG = TAG + "Debug";
    String TAG_ERROR = TAG + "Error";
    String TAG_LOG = TAG + "Log";
    String TAG_HTTP = TAG + "Http";
    String TAG_LOGIN = TAG + "Login";
    String TAG_CRASH = TAG + "Crash";
    String TAG_LOCATION = TAG + "Location";
    String TAG_BOX = TAG + "Box";
    String TAG_WIFI = TAG + "Wifi";
    String TAG_DB = TAG + "Db";
    String TAG_CONTROL = TAG + "Control";
    String TAG_ASSIST = TAG + "Assist";
    String TAG_APP = TAG + "App";
    String TAG_FIRE_WALL = TAG + "Firewall";
    String TAG_DOWNLOAD = TAG + "Download";
    String TAG_PUSH_MESSAGE = TAG + "PushMsg";
    String TAG_FLOATING_VIEW = TAG + "float_view";
    String TAG_MDM = TAG + "MDM";

    String TAG_CONTROL_APP_STATE = TAG + "Control_app_state";
    String TAG_CONTROL_MODE = TAG + "Control_mode";
    String TAG_HOME_APP = TAG + "Home_App";
    String TAG_SPRING_LABEL = TAG + "spring_label";
    String TAG_NEGATIVE_SCREEN = TAG + "negative_screen";
    String TAG_HOME_GUIDE = TAG + "home_guide";
    String TAG_PARENT_CHILD_AGREEMENT = TAG + "parent_child";
    String TAG_THEME = TAG + "Theme";

    String TAG_AUTO_LOG_REPORT = TAG + "AutoLogReport";

    /**
     * This is the only constant here without the TAG prefix, so filtering on "[Lc]::" does not
     * match it.
     */
    String YUNZUOYE_EXAM_CONTROL = "yunzuoye-exam-control";

}
