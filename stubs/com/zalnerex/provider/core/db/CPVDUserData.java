// Stand-in for the maker's provider client library (com.zalnerex.provider): the signed-in user, kept by the shared provider.
package com.zalnerex.provider.core.db;

import android.content.Context;

import com.zalnerex.provider.core.CPVDStore;
import com.zalnerex.provider.core.dto.CPVDUser;
import com.zalnerex.provider.utils.JsonUtil;

public final class CPVDUserData {
    private static final String KEY = "user";

    private CPVDUserData() {
    }

    public static String getKey() {
        return KEY;
    }

    public static CPVDUser getUser(Context context) {
        return JsonUtil.parseJson(CPVDStore.get(context, KEY), CPVDUser.class);
    }

    public static void saveUser(Context context, CPVDUser user) {
        CPVDStore.put(context, KEY, user == null ? null : JsonUtil.objToJson(user));
    }

    /** Drops this client's cached copy of the record; the next read asks the provider again. */
    public static void clearCache(String key) {
        CPVDStore.forget(key);
    }
}
