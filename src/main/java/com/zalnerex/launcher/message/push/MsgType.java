/*
 * String constants naming the kinds of push message. Some field names differ from their string,
 * for example RESOURCE_UPDATE holds "app-syncMessage".
 */
package com.zalnerex.launcher.message.push;

public class MsgType {

    public static final String PIM_SERVER = "pim-server";
    public static final String APP_NOTIFICATION = "app-notification";
    public static final String APP_UPGRADE = "app-upgrade";
    public static final String APP_UPGRADE_PREPARE = "app-upgrade-prepare";
    public static final String RESOURCE_UPDATE = "app-syncMessage";
    public static final String CONTROL_UPDATE = "control-service";
    public static final String ASSIST_NOTIFY = "assist-notify";

    /**
     * Marked deprecated, so compilers warn wherever code still references it.
     */
    @Deprecated
    public static final String ASSIST_INSTRUCTION = "assist-instruction";

}
