// Stand-in for XXPermissions (com.hjq.permissions, not served by the registry): the headless fragment that asks the system and reports back.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public final class PermissionFragment extends Fragment {
    private static final int REQUEST_PERMISSIONS = 1024;
    private static final int REQUEST_PAGE = 1025;

    private List<String> mPermissions;
    private OnPermissionCallback mCallback;
    private OnPermissionPageCallback mPageCallback;
    private boolean mStarted;

    static void request(Activity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = permissions;
        fragment.mCallback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, "xxpermissions").commitAllowingStateLoss();
    }

    static void openPage(Activity activity, List<String> permissions, OnPermissionPageCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = permissions;
        fragment.mPageCallback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, "xxpermissions").commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mStarted) {
            return;
        }
        mStarted = true;
        if (mCallback != null && mPermissions != null) {
            List<String> asked = new ArrayList<>();
            for (String permission : mPermissions) {
                if (!XXPermissions.isSpecial(permission) && !XXPermissions.isGranted(getActivity(), permission)) {
                    asked.add(permission);
                }
            }
            if (asked.isEmpty()) {
                finish();
            } else {
                requestPermissions(asked.toArray(new String[0]), REQUEST_PERMISSIONS);
            }
        } else if (mPageCallback != null && mPermissions != null) {
            startActivityForResult(XXPermissions.settingsIntent(getActivity(), mPermissions), REQUEST_PAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PAGE && mPageCallback != null) {
            OnPermissionPageCallback callback = mPageCallback;
            mPageCallback = null;
            if (XXPermissions.isGranted(getActivity(), mPermissions)) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
            remove();
        }
    }

    private void finish() {
        OnPermissionCallback callback = mCallback;
        mCallback = null;
        Activity activity = getActivity();
        if (callback != null && activity != null) {
            XXPermissions.report(activity, mPermissions, callback);
        }
        remove();
    }

    private void remove() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
