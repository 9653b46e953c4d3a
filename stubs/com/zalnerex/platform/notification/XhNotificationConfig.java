// Stand-in for the maker's platform library (com.zalnerex.platform): how the platform lets one app notify.
package com.zalnerex.platform.notification;

import android.util.Pair;

public class XhNotificationConfig {
    private boolean forbidden;
    /** From this version code on, the app itself may decide (when clientJudge is set). */
    private long clientJudgeVersion;
    private boolean clientJudge;
    /** Notification.DEFAULT_* flags. */
    private int defaults;

    public boolean isForbidden() { return forbidden; }

    public Pair<Long, Boolean> getClientJudge() {
        return new Pair<>(clientJudgeVersion, clientJudge);
    }

    public int getDefaults() { return defaults; }

    @Override
    public String toString() {
        return "XhNotificationConfig{forbidden=" + forbidden + ", clientJudge=" + clientJudge + "@" + clientJudgeVersion
                + ", defaults=" + defaults + "}";
    }
}
