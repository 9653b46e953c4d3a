// Stand-in for the maker's service library (com.zalnerex.service): asks the host app's provider (content://<authority>/control) for an app's controls.
package com.zalnerex.service.control;

import android.content.DialogInterface;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalnerex.provider.constants.AuthorityUris;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries one row per kind asked for, with the selection "controlType=? AND packageName=?"; the row's
 * controlData is the control as JSON, or "" when none applies. Kinds are asked scene first, then
 * long-term, then night.
 */
public final class ControlManager {
    private ControlManager() {
    }

    public static boolean checkControlStatus(ControlReq req) {
        return findActiveControl(req) != null;
    }

    /** A dialog telling why the app is controlled now, or null when it is not. */
    public static ControlDialog createControlDialog(ControlReq req, int themeResId, DialogInterface.OnDismissListener listener) {
        TimeControl control = findActiveControl(req);
        return control == null ? null : new ControlDialog(req.getContext(), themeResId, control, listener);
    }

    static TimeControl findActiveControl(ControlReq req) {
        long now = System.currentTimeMillis();
        for (String type : kinds(req)) {
            TimeControl control = query(req, type);
            if (control != null && control.isInControl(now)) {
                return control;
            }
        }
        return null;
    }

    private static List<String> kinds(ControlReq req) {
        List<String> kinds = new ArrayList<>();
        if (req.isNeedSceneControl()) kinds.add("SceneControl");
        if (req.isNeedLongTimeControl()) kinds.add("LongTimeControl");
        if (req.isNeedNightControl()) kinds.add("NightControl");
        return kinds;
    }

    private static TimeControl query(ControlReq req, String type) {
        try (Cursor cursor = req.getContext().getContentResolver().query(AuthorityUris.hostUri("control"), null,
                "controlType=? AND packageName=?", new String[]{type, req.getPackageName()}, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            String data = cursor.getString(cursor.getColumnIndexOrThrow("controlData"));
            if (data == null || data.isEmpty()) {
                return null;
            }
            Class<? extends TimeControl> clazz;
            switch (type) {
                case "SceneControl": clazz = SceneControl.class; break;
                case "LongTimeControl": clazz = LongTimeControl.class; break;
                default: clazz = NightControl.class; break;
            }
            return new Gson().fromJson(data, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
