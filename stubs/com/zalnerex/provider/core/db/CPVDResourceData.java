// Stand-in for the maker's provider client library (com.zalnerex.provider): which resource interfaces (by data code) other apps must fetch again.
package com.zalnerex.provider.core.db;

import com.zalnerex.provider.core.CPVDStore;

/** Key: resource/<data code>; "1" needs an update, "0" is up to date. */
public final class CPVDResourceData {
    private CPVDResourceData() {
    }

    public static void setApiNeedUpdate(String dataCode) {
        CPVDStore.put(CPVDStore.appContext(), "resource/" + dataCode, "1");
    }

    public static void setApiDefault(String dataCode) {
        CPVDStore.put(CPVDStore.appContext(), "resource/" + dataCode, "0");
    }
}
