// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.util;

import android.content.Intent;

import com.xh.xhcore.common.base.XhBaseApplication;
import com.zalnerex.provider.constants.BroadcastAction;
import com.zalnerex.provider.core.CPVDProcess;

public class PlatformUtil {
    /** Tells the platform (launcher) that the session failed, so it signs the user out. */
    public static void notifyLogoutPlatform(Integer code, String msg) {
        if (XhBaseApplication.mContext == null) {
            return;
        }
        CPVDProcess.sendBroadcast(XhBaseApplication.mContext, new Intent(BroadcastAction.SESSION_FAILED)
                .putExtra(BroadcastAction.EXTRA_CODE, code == null ? CPVDProcess.CODE_SESSION_FAILED : code)
                .putExtra(BroadcastAction.EXTRA_MSG, msg));
    }
}
