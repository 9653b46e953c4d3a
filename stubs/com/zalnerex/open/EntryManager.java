// Stand-in for the maker's open SDK (com.zalnerex.open): finds the installed apps that take shares.
package com.zalnerex.open;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.zalnerex.open.msg.EntryItem;
import com.zalnerex.provider.utils.JsonUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An app takes shares with an activity for ENTRY_ACTION whose meta-data META_SCENES holds its scenes
 * as a JSON list: [{"name":"会话","type":"session","icon":"asset://a.png","media":["image"]}].
 */
public final class EntryManager {
    public static final String ENTRY_ACTION = "com.zalnerex.open.action.ENTRY";
    public static final String META_SCENES = "com.zalnerex.open.scenes";

    private EntryManager() {
    }

    /** The entries by package name. */
    public static Map<String, EntryItem> getAllEntries(Context context) {
        Map<String, EntryItem> entries = new LinkedHashMap<>();
        List<ResolveInfo> infos = context.getPackageManager()
                .queryIntentActivities(new Intent(ENTRY_ACTION), PackageManager.GET_META_DATA);
        for (ResolveInfo info : infos) {
            Bundle meta = info.activityInfo == null ? null : info.activityInfo.metaData;
            String json = meta == null ? null : meta.getString(META_SCENES);
            List<EntryItem.Scene> scenes = JsonUtil.parseJson(json, new TypeToken<List<EntryItem.Scene>>() {
            }.getType());
            EntryItem item = new EntryItem();
            item.setPackageName(info.activityInfo.packageName);
            item.setAction(ENTRY_ACTION);
            item.setScenes(scenes);
            entries.put(item.getPackageName(), item);
        }
        return entries;
    }
}
