// Stand-in for the maker's provider client library (com.zalnerex.provider): the control type.
package com.zalnerex.provider.core.db;

import android.content.Context;

import com.zalnerex.provider.core.CPVDStore;
import com.zalnerex.provider.core.dto.CPVDControl;
import com.zalnerex.provider.utils.JsonUtil;

public final class CPVDControlData {
    private static final String KEY = "control";

    private CPVDControlData() {
    }

    public static void update(Context context, CPVDControl control) {
        CPVDStore.put(context, KEY, JsonUtil.objToJson(control));
    }
}
