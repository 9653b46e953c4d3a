package com.zalnerex.launcher.home

import android.app.Activity
import android.app.AlertDialog
import android.text.InputType
import android.widget.EditText
import com.zalnerex.launcher.common.widget.CustomToast
import com.zalnerex.launcher.data.cache.SessionData

/**
 * Runs an operation only after the signed-in user has entered the account password again.
 */
object Operator {
    fun doWithPinCode(activity: Activity, action: () -> Unit) {
        val input = EditText(activity).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            hint = "请输入登录密码"
        }
        AlertDialog.Builder(activity)
            .setTitle("身份验证")
            .setView(input)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                if (input.text.toString().trim() == SessionData.password) {
                    action()
                } else {
                    CustomToast.showToast("密码错误")
                }
            }
            .show()
    }
}
