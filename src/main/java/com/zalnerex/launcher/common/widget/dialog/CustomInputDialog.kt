package com.zalnerex.launcher.common.widget.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.ButterKnife
import com.zalnerex.launcher.common.R
import com.zalnerex.launcher.data.util.InputMethodUtil

class CustomInputDialog @SuppressLint("InflateParams") constructor(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    var hint: String? = null
    var message: String? = null
    var callback: InputDialogCallBack? = null
    var cancelName: String? = null
    var sureName: String? = null

    private var tipTv: TextView? = null
    private var dialogView: View

    init {
        dialogView = View.inflate(context, R.layout.dialog_input, null)
        setContentView(dialogView)
        // Back key and outside taps cannot close it; only the cancel button dismisses it.
        setCancelable(false)
    }

    /**
     * Must run after the public fields are set, since they are read only here; until then tipTv is
     * null and setErrorInfo does nothing.
     */
    fun init() {
        val titleTv = dialogView.findViewById<TextView>(R.id.dialog_title)
        val inputText = dialogView.findViewById<EditText>(R.id.dialog_input_message)
        val cancelBtn = dialogView.findViewById<Button>(R.id.dialog_cancel_btn)
        val sureBtn = dialogView.findViewById<Button>(R.id.dialog_sure_btn)
        val rootLayout = dialogView.findViewById<LinearLayout>(R.id.ll_root)
        tipTv = dialogView.findViewById(R.id.dialog_tv_error_tip)

        if (!TextUtils.isEmpty(message)) {
            titleTv.text = message
        }
        if (!TextUtils.isEmpty(hint)) {
            inputText.hint = hint
        }
        if (!TextUtils.isEmpty(cancelName)) {
            cancelBtn.text = cancelName
        }
        if (!TextUtils.isEmpty(sureName)) {
            sureBtn.text = sureName
        }
        inputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    // INVISIBLE keeps the tip's space, so the layout does not shift as it toggles.
                    tipTv?.visibility = View.INVISIBLE
                }
            }
        })
        InputMethodUtil.show(context)
        cancelBtn.setOnClickListener {
            if (isShowing) {
                dismiss()
            }
        }
        // This button never dismisses the dialog; the callback must dismiss it or report a problem
        // through setErrorInfo.
        sureBtn.setOnClickListener {
            val s = inputText.text.toString()
            // Empty input shows the tip and the callback is not called.
            if (TextUtils.isEmpty(s)) {
                tipTv?.visibility = View.VISIBLE
                tipTv?.text = "请输入登录密码"
                return@setOnClickListener
            }
            InputMethodUtil.dismiss(context)
            callback?.onPositive(s)
        }
    }

    fun setErrorInfo(message: String?) {
        // Posting runs the update on the view's UI thread, so this may be called from a background
        // callback.
        tipTv?.post {
            tipTv?.visibility = View.VISIBLE
            tipTv?.text = message
        }
    }

    interface InputDialogCallBack {
        fun onPositive(inputContent: String)
    }

}
