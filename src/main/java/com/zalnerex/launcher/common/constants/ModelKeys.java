/*
 * Lists string keys named after the launcher's model components, one per component, from firewall
 * and user through to auto log reporting. The values are plain literals with no shared prefix, and
 * all of them differ from one another.
 */
package com.zalnerex.launcher.common.constants;

/**
 * Model类Key
 */
public class ModelKeys {
    public static final String FIREWALL_MODEL_DEFAULT = "FirewallModelDefault";//防火墙
    public static final String ASSIST_MODEL_DEFAULT = "AssistModelDefault";
    public static final String USER_MODEL_DEFAULT = "UserModelDefault";
    public static final String MDM_MODEL_DEFAULT = "MdmModelDefault";
    public static final String APP_UPDATE_MODEL_DEFAULT = "AppUpdateModelDefault";
    public static final String CONTROL_MODEL_DEFAULT = "ControlModelDefault";
    public static final String VERSION_MODEL_DEFAULT = "VersionModelDefault";
    public static final String TRAFFIC_MODEL_DEFAULT = "TrafficModelDefault";
    public static final String BANNER_MODEL_DEFAULT = "BannerModelDefault";
    public static final String MESSAGE_MODEL_DEFAULT = "MessageModelDefault";
    public static final String THEME_MODEL_DEFAULT = "ThemeModelDefault";
    public static final String CLASS_MODEL_DEFAULT = "ClassModelDefault";
    public static final String APP_LOCK_MODEL_DEFAULT = "AppLockModelDefault";
    /**
     * This value and PERSONAL_APP_MODEL_DEFAULT start with a lowercase letter, while the rest
     * start with an uppercase one. String comparison is case-sensitive, so any key written
     * elsewhere must match this exact casing.
     */
    public static final String LOGIN_SDK_DEFALULT = "loginSdkDefault";
    public static final String PERSONAL_APP_MODEL_DEFAULT = "personalAppModelDefault";
    public static final String NOTIFICATION_MODEL_DEFAULT = "NotificationModelDefault";
    public static final String SIGNATURE_MODEL_DEFAULT = "SignatureModelDefault";
    public static final String RESOURCE_UPDATE_MODEL_DEFAULT = "ResourceUpdateModelDefault";
    public static final String ACCOUNT_MODEL_DEFAULT = "AccountModelDefault";
    public static final String TEST_MODEL_DEFAULT = "TestModelDefault";
    public static final String VIEW_PAGE_MODEL_DEFAULT = "ViewPageModelDefault";
    public static final String APP_MODEL_DEFAULT = "AppModelDefault";
    /**
     * The last two use "final static" instead of "static final". The modifier order has no effect,
     * and they are constants like the rest.
     */
    public final static String SYSTEM_MODEL_DEFAULT = "SystemModelDefault";
    public final static String AUTO_LOG_REPORTING_MODEL_DEFAULT = "AutoLogReportingModelDefault"; // 自动日志上报

}
