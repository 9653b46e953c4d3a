// Stand-in for the maker's provider client library (com.zalnerex.provider): the organisation record.
package com.zalnerex.provider.core.db;

import android.content.Context;

import com.zalnerex.provider.core.CPVDStore;
import com.zalnerex.provider.core.dto.CPVDOrganization;
import com.zalnerex.provider.utils.JsonUtil;

public final class CPVDOrganizationData {
    private static final String KEY = "organization";

    private CPVDOrganizationData() {
    }

    public static CPVDOrganization get(Context context) {
        return JsonUtil.parseJson(CPVDStore.get(context, KEY), CPVDOrganization.class);
    }

    /** null removes the record. */
    public static void update(Context context, CPVDOrganization organization) {
        CPVDStore.put(context, KEY, organization == null ? null : JsonUtil.objToJson(organization));
    }
}
