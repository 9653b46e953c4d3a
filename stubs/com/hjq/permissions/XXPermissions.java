// Stand-in for XXPermissions (com.hjq.permissions, not served by the registry): asks for runtime permissions and reports which were granted.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Dialog permissions are asked through the system from a headless fragment of the activity; the
 * special ones (overlay, write settings, install packages) are only checked, as only a settings page
 * grants them. Without an activity nothing is asked and the current state is reported.
 */
public final class XXPermissions {
    private static boolean sCheckMode;

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    /** When on, request() first checks that the manifest declares each permission asked for. */
    public static void setCheckMode(boolean checkMode) {
        sCheckMode = checkMode;
    }

    public XXPermissions permission(String... permissions) {
        return permission(Arrays.asList(permissions));
    }

    public XXPermissions permission(List<String> permissions) {
        for (String permission : permissions) {
            if (!mPermissions.contains(permission)) {
                mPermissions.add(permission);
            }
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (sCheckMode) {
            checkDeclared(mContext, mPermissions);
        }
        Activity activity = findActivity(mContext);
        if (isGranted(mContext, mPermissions) || activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            report(mContext, mPermissions, callback);
            return;
        }
        PermissionFragment.request(activity, new ArrayList<>(mPermissions), callback);
    }

    public static boolean isGranted(Context context, String... permissions) {
        return isGranted(context, Arrays.asList(permissions));
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static void startPermissionActivity(Context context, String... permissions) {
        startPermissionActivity(context, Arrays.asList(permissions));
    }

    /** Opens the settings page that grants the permissions. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        Intent intent = settingsIntent(context, permissions);
        if (findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the settings page and, on return, tells whether the permissions are now granted. */
    public static void startPermissionActivity(Activity activity, List<String> permissions, OnPermissionPageCallback callback) {
        PermissionFragment.openPage(activity, new ArrayList<>(permissions), callback);
    }

    static boolean isGranted(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        switch (permission) {
            case Permission.SYSTEM_ALERT_WINDOW:
                return Settings.canDrawOverlays(context);
            case Permission.WRITE_SETTINGS:
                return Settings.System.canWrite(context);
            case Permission.REQUEST_INSTALL_PACKAGES:
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.getPackageManager().canRequestPackageInstalls();
            default:
                return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    static boolean isSpecial(String permission) {
        return Permission.SYSTEM_ALERT_WINDOW.equals(permission) || Permission.WRITE_SETTINGS.equals(permission)
                || Permission.REQUEST_INSTALL_PACKAGES.equals(permission);
    }

    /** Splits the permissions into granted and denied and calls back. */
    static void report(Context context, List<String> permissions, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            (isGranted(context, permission) ? granted : denied).add(permission);
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            Activity activity = findActivity(context);
            boolean doNotAskAgain = false;
            for (String permission : denied) {
                if (isSpecial(permission) || (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && !activity.shouldShowRequestPermissionRationale(permission))) {
                    doNotAskAgain = true;
                }
            }
            callback.onDenied(denied, doNotAskAgain);
        }
    }

    static Intent settingsIntent(Context context, List<String> permissions) {
        Uri uri = Uri.parse("package:" + context.getPackageName());
        if (permissions.size() == 1) {
            switch (permissions.get(0)) {
                case Permission.SYSTEM_ALERT_WINDOW:
                    return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
                case Permission.WRITE_SETTINGS:
                    return new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, uri);
                case Permission.REQUEST_INSTALL_PACKAGES:
                    return new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
                default:
                    break;
            }
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
    }

    private static void checkDeclared(Context context, List<String> permissions) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            List<String> declared = info.requestedPermissions == null ? new ArrayList<>() : Arrays.asList(info.requestedPermissions);
            for (String permission : permissions) {
                if (!declared.contains(permission)) {
                    throw new IllegalStateException("Permission not declared in the manifest: " + permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
