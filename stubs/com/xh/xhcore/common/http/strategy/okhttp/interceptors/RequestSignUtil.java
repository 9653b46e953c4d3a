// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.http.strategy.okhttp.interceptors;

import android.net.Uri;

import com.xh.xhcore.common.config.XHAppConfigProxy;
import com.xh.xhcore.common.http.archi.MD5Util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

/**
 * Signs a REST request: returns, as a JSON object text, the headers to send with it -
 * Authorization, X-Timestamp, X-Nonce, X-Src and X-Sign = MD5(method, path, body, timestamp,
 * nonce, key joined by '&'), plus any extra headers given.
 */
public class RequestSignUtil {
    public static String addRestfulVerifyData(String method, String url, String signatureKey, String requestBody,
                                              String token, Map<String, String> extraHeaders) {
        JSONObject headers = new JSONObject();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String path = url == null ? "" : Uri.parse(url).getEncodedPath();
            String content = (method == null ? "" : method.toUpperCase()) + "&" + (path == null ? "" : path) + "&"
                    + (requestBody == null ? "" : requestBody) + "&" + timestamp + "&" + nonce + "&"
                    + (signatureKey == null ? "" : signatureKey);
            if (token != null) {
                headers.put("Authorization", token);
            }
            headers.put("X-Timestamp", timestamp);
            headers.put("X-Nonce", nonce);
            headers.put("X-Src", XHAppConfigProxy.getInstance().getSignSource());
            headers.put("X-Sign", MD5Util.encode(content));
            if (extraHeaders != null) {
                for (Map.Entry<String, String> entry : extraHeaders.entrySet()) {
                    headers.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException ignored) {
        }
        return headers.toString();
    }
}
