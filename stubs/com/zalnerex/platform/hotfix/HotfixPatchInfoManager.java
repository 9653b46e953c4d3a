// Stand-in for the maker's platform library (com.zalnerex.platform): keeps the patch list where the platform's apps read it.
package com.zalnerex.platform.hotfix;

import com.zalnerex.provider.core.CPVDStore;
import com.zalnerex.provider.utils.JsonUtil;

/** Kept in the shared provider under hotfix_patch_infos. */
public final class HotfixPatchInfoManager {
    private static final String KEY = "hotfix_patch_infos";

    private HotfixPatchInfoManager() {
    }

    public static RemotePatchInfos readAllPatchInfos() {
        return JsonUtil.parseJson(CPVDStore.get(CPVDStore.appContext(), KEY), RemotePatchInfos.class);
    }

    public static void writePatchInfos(RemotePatchInfos infos) {
        CPVDStore.put(CPVDStore.appContext(), KEY, infos == null ? null : JsonUtil.objToJson(infos));
    }
}
