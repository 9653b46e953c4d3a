// Stand-in for the maker's service library (com.zalnerex.service): the broadcasts by which control changes reach the platform's apps.
package com.zalnerex.service.control;

public final class ControlActions {
    public static final String SYNC_CONTROL_DATA = "com.zalnerex.service.control.action.sync_control_data";
    public static final String TIME_CONTROL_CHANGED = "com.zalnerex.service.control.action.time_control_changed";
    public static final String SCENE_CONTROL_CHANGED = "com.zalnerex.service.control.action.scene_control_changed";
    public static final String EXTRA_SCHOOL_ID = "schoolId";
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_CONTROL_TYPE = "controlType";
    public static final String EXTRA_PACKAGE_NAME = "packageName";

    private ControlActions() {
    }
}
