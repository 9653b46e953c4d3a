// Stand-in for the maker's com.xh.inputmethod library (not served by any registry): only the members this program calls.
package com.xh.inputmethod;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/** Sets input extras on an editor for the input method and restarts its input. */
public class InputMethodConfig {
    public static void updateInputExtras(TextView editor, String key, boolean value) {
        if (editor == null || key == null) {
            return;
        }
        try {
            Bundle extras = editor.getInputExtras(true);
            if (extras != null) {
                extras.putBoolean(key, value);
            }
        } catch (Exception ignored) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) editor.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.restartInput(editor);
        }
    }
}
