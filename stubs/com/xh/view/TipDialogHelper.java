// Stand-in for the maker's com.xh.view library (not served by any registry): only the members this program calls.
package com.xh.view;

import android.app.Activity;
import android.app.Dialog;

public class TipDialogHelper {
    /** Shows an XHAlertDialog over the activity (nothing when it is finishing). */
    public static Dialog show(Activity activity, XHAlertDialog.DialogProperty property,
                              XHAlertDialog.DialogActionListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        Dialog dialog = XHAlertDialog.create(activity, property, listener);
        dialog.show();
        return dialog;
    }
}
