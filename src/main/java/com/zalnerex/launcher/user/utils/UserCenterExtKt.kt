/*
 * Adds a show/hide password toggle to an EditText, driven by taps on a companion eye icon.
 */
@file:JvmName("UserCenterExtKt")

package com.zalnerex.launcher.user.utils

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.ImageView
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.user.R

/**
 * Any method other than HideReturns, including none, is revealed on the first tap.
 */
fun EditText.setupPasswordTransformation(operator: ImageView) {
    operator.onClick {
        if (transformationMethod is HideReturnsTransformationMethod) {
            operator.setImageResource(R.mipmap.login_eyeclose_btn)
            transformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            operator.setImageResource(R.mipmap.login_eye_btn)
            transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
        // Keeps the cursor at the end after the display mode changes.
        setSelection(text.length)
    }
}
