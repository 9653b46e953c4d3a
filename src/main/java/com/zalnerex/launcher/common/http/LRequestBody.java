/*
 * Wraps request content that getContent turns into a string.
 */
package com.zalnerex.launcher.common.http;

import org.json.JSONArray;
import org.json.JSONObject;

public class LRequestBody {

    /**
     * The private constructor leaves create as the only way to get an instance outside this class.
     */
    private LRequestBody() {
    }

    public static LRequestBody create(final Object content) {
        return new LRequestBody() {
            @Override
            public String getContent() {
                // The type is checked on each call: String is returned as is, JSONObject or
                // JSONArray is serialized, and anything else, null included, gives null.
                if (content instanceof String) {
                    return (String) content;
                } else if (content instanceof JSONObject) {
                    return content.toString();
                } else if (content instanceof JSONArray) {
                    return content.toString();
                }
                return null;
            }
        };
    }

    public String getContent() {
        return null;
    }
}
