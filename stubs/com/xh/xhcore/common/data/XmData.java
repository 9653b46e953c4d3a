// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.data;

import com.zalnerex.provider.core.dto.CPVDUser;

/** The signed-in user as the core library knows it (held in memory). */
public class XmData {
    private static volatile CPVDUser user;

    public static void setUser(CPVDUser value) {
        user = value;
    }

    public static CPVDUser getUser() {
        return user;
    }
}
