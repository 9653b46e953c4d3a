/*
 * Wraps a password field and a checkbox that switches the field between masked and visible text.
 * It is built either from an existing view or by inflating its own layout, and the entered text is
 * read back through getNewPassword.
 */
package com.zalnerex.launcher.user.utils;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.zalnerex.launcher.user.R;

public class NewPwdWidget {
    private EditText newPwdEt;
    private CheckBox newPwdCb;
    private View view;

    public NewPwdWidget(View view) {
        this.view = view;
        newPwdEt = (EditText) view.findViewById(R.id.new_pwd_et);
        newPwdCb = (CheckBox) view.findViewById(R.id.new_pwd_cb);
        newPwdCb.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * Field initializers run before either constructor body, so this listener already exists when
     * the constructors register it.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checked shows the text as a visible password and unchecked masks it again; until the
            // box is first toggled, the field keeps the input type from its layout.
            if (isChecked) {
                newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
    };

    public NewPwdWidget(Context context) {
        view = View.inflate(context, R.layout.new_pwd_view, null);
        newPwdEt = (EditText) view.findViewById(R.id.new_pwd_et);
        newPwdCb = (CheckBox) view.findViewById(R.id.new_pwd_cb);
        newPwdCb.setOnCheckedChangeListener(checkedChangeListener);
    }

    public String getNewPassword() {
        return newPwdEt.getText().toString();
    }

    public View getView() {
        return view;
    }
}
