// Stand-in for the maker's provider client library (com.zalnerex.provider): the addresses it talks to.
package com.zalnerex.provider.constants;

import android.net.Uri;

/**
 * Two providers: the host app's own provider (its authority set by the host, e.g. its control rows),
 * and the device's shared data provider app that keeps the records this client writes.
 */
public final class AuthorityUris {
    /** Authority of the shared provider app; its stand-in is com.zalnerex.provider.host.SharedDataProvider. */
    public static final String DATA_AUTHORITY = "com.zalnerex.provider.data";

    private static volatile String sAuthority = "com.xh.zhitongyun.provider";

    private AuthorityUris() {
    }

    public static void setAuthorityUris(String authority) {
        sAuthority = authority;
    }

    public static String getAuthority() {
        return sAuthority;
    }

    /** Rows of the host's provider under the given path, e.g. "control". */
    public static Uri hostUri(String path) {
        return Uri.parse("content://" + sAuthority + "/" + path);
    }

    /** The key/value records of the shared provider app. */
    public static Uri dataUri() {
        return Uri.parse("content://" + DATA_AUTHORITY + "/kv");
    }
}
