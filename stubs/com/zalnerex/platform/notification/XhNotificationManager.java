// Stand-in for the maker's platform library (com.zalnerex.platform): reads the platform's notification rules per app.
package com.zalnerex.platform.notification;

import android.content.Context;

import com.zalnerex.provider.core.CPVDStore;
import com.zalnerex.provider.utils.JsonUtil;

/** Kept in the shared provider under notification_config/<package>; none means no rule. */
public final class XhNotificationManager {
    private XhNotificationManager() {
    }

    public static XhNotificationConfig getNotificationConfig(Context context, String packageName) {
        return JsonUtil.parseJson(CPVDStore.get(context, "notification_config/" + packageName), XhNotificationConfig.class);
    }
}
