// Stand-in for the maker's service library (com.zalnerex.service): the notice shown when a controlled app is opened.
package com.zalnerex.service.control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ControlDialog {
    private final AlertDialog dialog;

    ControlDialog(Context context, int themeResId, TimeControl control, DialogInterface.OnDismissListener listener) {
        dialog = new AlertDialog.Builder(context, themeResId)
                .setTitle("应用管控中")
                .setMessage(control.describe())
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(listener)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
