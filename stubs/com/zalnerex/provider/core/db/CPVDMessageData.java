// Stand-in for the maker's provider client library (com.zalnerex.provider): each user's unread messages per app.
package com.zalnerex.provider.core.db;

import android.content.Context;

import com.zalnerex.provider.core.CPVDStore;
import com.zalnerex.provider.core.dto.CPVDMessage;
import com.zalnerex.provider.core.dto.CPVDUser;
import com.zalnerex.provider.utils.JsonUtil;

/** Key: message/<user>/<package>. */
public final class CPVDMessageData {
    private static final String PREFIX = "message/";

    private CPVDMessageData() {
    }

    public static String getKey(long userId, String packageName) {
        return PREFIX + userId + "/" + packageName;
    }

    public static boolean isMessageKey(String key) {
        return key != null && key.startsWith(PREFIX);
    }

    public static CPVDMessage getMessage(Context context, long userId, String packageName) {
        return JsonUtil.parseJson(CPVDStore.get(context, getKey(userId, packageName)), CPVDMessage.class);
    }

    /** Stores the message state with the message just received as its last one. */
    public static void receiverMessage(Context context, CPVDMessage message, String messageEntity) {
        message.setLastMessage(messageEntity);
        CPVDStore.put(context, getKey(message.getUserId(), message.getPackageName()), JsonUtil.objToJson(message));
    }

    public static void readAllMessage(Context context, long userId, String packageName) {
        CPVDMessage message = getMessage(context, userId, packageName);
        if (message == null) {
            message = new CPVDMessage(userId, packageName, 0);
        }
        message.setUnReadCount(0);
        CPVDStore.put(context, getKey(userId, packageName), JsonUtil.objToJson(message));
    }

    /** An app reports its notified messages read: the signed-in user's count for it drops to 0. */
    public static void readNotificationMessage(Context context, String packageName) {
        CPVDUser user = CPVDUserData.getUser(context);
        if (user != null) {
            readAllMessage(context, user.getUserId(), packageName);
        }
    }
}
