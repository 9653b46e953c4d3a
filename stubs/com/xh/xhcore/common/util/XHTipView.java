// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class XHTipView {
    /** Told when the user accepts the update. */
    public interface OnUpdateListener {
        void onUpdate(DialogInterface dialog);
    }

    /** Shows a dialog telling that a new version must be installed. */
    public static AlertDialog tipUpdateDialog(Context context, OnUpdateListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("版本更新")
                .setMessage("发现新版本，请更新后使用。")
                .setCancelable(false)
                .setPositiveButton("更新", (d, which) -> {
                    d.dismiss();
                    if (listener != null) {
                        listener.onUpdate(d);
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
