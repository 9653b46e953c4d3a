// Stand-in for the maker's service library (com.zalnerex.service): tells the platform's apps that a user's control data changed.
package com.zalnerex.service.control;

import android.content.Intent;

import com.zalnerex.provider.core.CPVDStore;

public final class ControlService {
    private ControlService() {
    }

    public static void syncControlData(long schoolId, long userId) {
        CPVDStore.appContext().sendBroadcast(new Intent(ControlActions.SYNC_CONTROL_DATA)
                .putExtra(ControlActions.EXTRA_SCHOOL_ID, schoolId)
                .putExtra(ControlActions.EXTRA_USER_ID, userId));
    }
}
