// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.jni;

import com.xh.xhcore.common.base.XhBaseApplication;
import com.zaze.utils.config.ConfigHelper;

import java.io.File;

/**
 * Stands in for the native key holder: the keys come from the secret saved at sign-in
 * (XhSecretKeyUtils); "-1" marks a missing value. No key is built in.
 */
public class XHCoreJniCache {

    private static String read(String key) {
        if (XhBaseApplication.mContext == null) {
            return "-1";
        }
        File file = new File(XhBaseApplication.mContext.getFilesDir(), "xh_secret_key.properties");
        String value = file.isFile() ? ConfigHelper.newInstance(file).getProperty(key) : null;
        return value == null || value.isEmpty() ? "-1" : value;
    }

    /** { key version, key }. */
    public static String[] getSignKey() {
        return new String[]{read("uv"), read("randomStr")};
    }

    /** The key that signs REST requests; "" when none is saved. */
    public static String getXhSignatureKey() {
        String key = read("randomStr");
        return "-1".equals(key) ? "" : key;
    }
}
