/*
 * Builds RadioButtons by inflating a layout whose root must be a RadioButton, then giving the
 * button the caller's id and title text.
 */
package com.zalnerex.launcher.data.util;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.zalnerex.launcher.common.R;
import com.zaze.utils.ZStringUtil;

public class SegmentGroupHelper {
    public static RadioButton createClassRadioButton(Context context, int id, String title) {
        return initRadioButton((RadioButton) View.inflate(context, R.layout.class_radio_button, null), id, title);
    }

    public static RadioButton createRadioButton(Context context, int id, String title) {
        return initRadioButton((RadioButton) View.inflate(context, R.layout.radio_button_view, null), id, title);
    }

    /**
     * The resId layout must also have a RadioButton root, or the cast throws ClassCastException.
     */
    public static RadioButton createRadioButton(Context context, int id, String title, int resId) {
        return initRadioButton((RadioButton) View.inflate(context, resId, null), id, title);
    }

    /**
     * All three factories end here, so id and text are set the same way whichever layout was
     * inflated.
     */
    private static RadioButton initRadioButton(RadioButton rb, int id, String title) {
        rb.setId(id);
        rb.setText(ZStringUtil.parseString(title, ""));
        return rb;
    }
}
