// Stand-in for the maker's com.zaze.utils library (not served by any registry): only the members this program calls.
package com.zaze.utils;

import android.net.Uri;

import java.util.Map;

public class HttpUtil {
    /** The url with the params appended as an encoded query string. */
    public static String buildGetRequest(String url, Map<String, ?> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        boolean first = url == null || !url.contains("?");
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (first) {
                sb.append('?');
                first = false;
            } else if (sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
                sb.append('&');
            }
            sb.append(Uri.encode(entry.getKey())).append('=')
                    .append(Uri.encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue())));
        }
        return sb.toString();
    }
}
