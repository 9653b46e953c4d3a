package com.zalnerex.system.mdm;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Opens the MDM app's own screens: the activation guide and the safe (device protection) screen.
 */
public class MdmRouter {

    public static final String ACTION_GUIDE = "com.zalnerex.system.mdm.action.GUIDE";
    public static final String ACTION_SAFE = "com.zalnerex.system.mdm.action.SAFE";

    public void initGuideView(Context context) {
        open(context, ACTION_GUIDE);
    }

    public void initSafeView(Context context) {
        open(context, ACTION_SAFE);
    }

    private boolean open(Context context, String action) {
        Intent intent = new Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w("MdmRouter", "no MDM screen for " + action);
            return false;
        }
    }
}
