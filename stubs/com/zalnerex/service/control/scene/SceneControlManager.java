// Stand-in for the maker's service library (com.zalnerex.service): tells the platform's apps that the scene controls changed.
package com.zalnerex.service.control.scene;

import android.content.Context;
import android.content.Intent;

import com.zalnerex.service.control.ControlActions;

public final class SceneControlManager {
    private SceneControlManager() {
    }

    public static void notifyDataChanged(Context context) {
        context.sendBroadcast(new Intent(ControlActions.SCENE_CONTROL_CHANGED));
    }
}
