// Stand-in for the maker's service library (com.zalnerex.service): tells the user, once per new version, that the app was updated, and lists the versions seen.
package com.zalnerex.service.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.LinkedHashSet;
import java.util.Set;

/** Versions are kept in the app's preferences "release_note_reminder". */
public final class ReleaseNoteReminder {
    private static final String PREFS = "release_note_reminder";
    private static final String KEY_SEEN = "seen_versions";
    private static final String KEY_SHOWN = "shown_version";
    private static Application sApplication;

    private ReleaseNoteReminder() {
    }

    /** Records the running version among those seen. */
    public static void init(Application application) {
        sApplication = application;
        String version = currentVersion(application);
        SharedPreferences prefs = prefs(application);
        Set<String> seen = new LinkedHashSet<>(prefs.getStringSet(KEY_SEEN, new LinkedHashSet<>()));
        if (seen.add(version)) {
            prefs.edit().putStringSet(KEY_SEEN, seen).apply();
        }
    }

    /** Shows the update notice if this version has not been announced yet. */
    public static void checkAndShow(Activity activity) {
        String version = currentVersion(activity.getApplication());
        SharedPreferences prefs = prefs(activity.getApplication());
        if (version.equals(prefs.getString(KEY_SHOWN, null))) {
            return;
        }
        prefs.edit().putString(KEY_SHOWN, version).apply();
        new AlertDialog.Builder(activity)
                .setTitle("版本更新")
                .setMessage("已更新到 " + version)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showVersionHistoryList(Activity activity) {
        Application application = sApplication != null ? sApplication : activity.getApplication();
        Set<String> seen = prefs(application).getStringSet(KEY_SEEN, new LinkedHashSet<>());
        new AlertDialog.Builder(activity)
                .setTitle("版本记录")
                .setItems(seen.toArray(new String[0]), null)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private static SharedPreferences prefs(Application application) {
        return application.getSharedPreferences(PREFS, Application.MODE_PRIVATE);
    }

    private static String currentVersion(Application application) {
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            return info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            return "unknown";
        }
    }
}
