/*
 * Helpers that wrap one field into a JSON string and pass it, with an event type, to setBury(type,
 * extend).
 */
package com.zalnerex.message.utils;

import com.zalnerex.message.sdk.entity.BuryType;

import org.json.JSONException;
import org.json.JSONObject;

public class BuryUtils {
    public static void setBuryAddReason(BuryType type, String reason) {
        JSONObject json = new JSONObject();
        try {
            json.put("reason", reason);
        } catch (JSONException e) {
            // A failed put is only printed, and the object, possibly without the field, is still
            // serialized and passed on.
            e.printStackTrace();
        }
        setBury(type, json.toString());
    }

    public static void setBuryStartService(long duration) {
        JSONObject json = new JSONObject();
        try {
            json.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setBury(BuryType.PUSH_SERVICE_START, json.toString());
    }

    public static void setBury(BuryType type) {
        setBury(type, null);
    }

    public static void setBury(BuryType type, String extend) {
    }
}
