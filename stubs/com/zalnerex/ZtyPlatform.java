// Stand-in for the maker's platform SDK entry (ztysdk, com.zalnerex.ZtyPlatform): the device's signed-in user.
package com.zalnerex;

import android.content.Context;

import com.zalnerex.provider.core.db.CPVDUserData;
import com.zalnerex.provider.core.dto.CPVDUser;

public final class ZtyPlatform {
    private ZtyPlatform() {
    }

    /** The user that the launcher keeps in the device's shared provider; null when none is signed in. */
    public static CPVDUser getUser(Context context) {
        return CPVDUserData.getUser(context);
    }
}
