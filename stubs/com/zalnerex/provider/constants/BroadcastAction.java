// Stand-in for the maker's provider client library (com.zalnerex.provider): broadcast actions.
package com.zalnerex.provider.constants;

/** Actions the shared provider and its clients tell each other by. */
public final class BroadcastAction {
    public static final String RESOURCE_UPDATE = "com.zalnerex.cpvd.action.resource_update";
    public static final String APP_CACHE_UPDATE = "com.zalnerex.cpvd.action.app_cache_update";
    public static final String SESSION_FAILED = "com.zalnerex.cpvd.action.session_failed";
    public static final String SESSION_RESET_SUCCESS = "com.zalnerex.cpvd.action.session_reset_success";

    public static final String EXTRA_DATA_CODE = "datacode";
    public static final String EXTRA_DATA_PREFIX = "dataprefix";
    public static final String EXTRA_CACHE_KEY = "cacheKey";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_MSG = "msg";

    private BroadcastAction() {
    }

    /** Action that carries a pushed message on to the module named by target. */
    public static String messageTrans(String target) {
        return "com.xh.push.message.trans." + target;
    }
}
