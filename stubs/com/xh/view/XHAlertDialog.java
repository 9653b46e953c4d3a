// Stand-in for the maker's com.xh.view library (not served by any registry): only the members this program calls.
package com.xh.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/** A message dialog with a title, a text and up to two buttons. */
public class XHAlertDialog {

    /** What the dialog shows. */
    public static class DialogProperty {
        public String title;
        public String content;
        public String negativeLab;
        public String positiveLab;
    }

    /** Button presses; the dialog is handed over so the listener may dismiss it. */
    public interface DialogActionListener {
        void onNegativeAction(Dialog dialog);

        void onPositiveAction(Dialog dialog);

        void onReportAction(Dialog dialog);
    }

    /** Builds (does not show) the dialog; a button is present when its label is set. */
    public static Dialog create(Context context, DialogProperty property, DialogActionListener listener) {
        DialogProperty p = property == null ? new DialogProperty() : property;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(p.title)
                .setMessage(p.content)
                .setCancelable(false);
        final Dialog[] dialog = new Dialog[1];
        if (p.negativeLab != null && !p.negativeLab.isEmpty()) {
            builder.setNegativeButton(p.negativeLab, (d, which) -> {
                if (listener != null) {
                    listener.onNegativeAction(dialog[0]);
                } else {
                    d.dismiss();
                }
            });
        }
        if (p.positiveLab != null && !p.positiveLab.isEmpty()) {
            builder.setPositiveButton(p.positiveLab, (d, which) -> {
                if (listener != null) {
                    listener.onPositiveAction(dialog[0]);
                } else {
                    d.dismiss();
                }
            });
        }
        dialog[0] = builder.create();
        return dialog[0];
    }
}
