// Stand-in for XXPermissions (com.hjq.permissions, not served by the registry): the outcome of the settings page.
package com.hjq.permissions;

public interface OnPermissionPageCallback {
    void onGranted();

    default void onDenied() {
    }
}
