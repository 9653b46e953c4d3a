// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.util;

import com.xh.xhcore.common.base.XhBaseApplication;
import com.zaze.utils.config.ConfigHelper;

import java.io.File;

/**
 * The signed-in account's request-signing secret (key version "uv" and key "randomStr" that
 * the server gave at sign-in), kept in a private file of the application.
 */
public class XhSecretKeyUtils {
    static final String KEY_VERSION = "uv";
    static final String KEY_SECRET = "randomStr";

    static File secretFile() {
        return new File(XhBaseApplication.mContext.getFilesDir(), "xh_secret_key.properties");
    }

    public static void writeSecretToFile(String uv, String randomStr) {
        ConfigHelper config = ConfigHelper.newInstance(secretFile());
        config.setProperty(KEY_VERSION, uv);
        config.setProperty(KEY_SECRET, randomStr);
    }

    public static void deleteSecretFile() {
        File file = secretFile();
        if (file.exists()) {
            file.delete();
        }
    }
}
