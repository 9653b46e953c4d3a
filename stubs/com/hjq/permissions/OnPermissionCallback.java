// Stand-in for XXPermissions (com.hjq.permissions, not served by the registry): the answer to a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** allGranted: every permission asked for was granted. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** doNotAskAgain: the user chose not to be asked again (or only a settings page can grant). */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
