/*
 * Shows a dialog with an update's explanation and extra hint, which cannot be dismissed with back
 * or an outside tap. It closes only through the confirm button, which first saves the
 * application's current versionCode through AppConfiguration.
 */
package com.zalnerex.launcher.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.zalnerex.launcher.AppConfiguration
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.data.entity.AppUpdateExplain
import com.zalnerex.launcher.platform.R
import kotlin.math.max

class UpdateDescriptionDialog(context: Context, explain: AppUpdateExplain) {
    private val dialog = Dialog(context, R.style.TransparentDialog)

    init {
        val view: View = View.inflate(context, R.layout.app_dialog_update_explain, null)
        dialog.setContentView(view)
        dialog.setCancelable(false)

        val appVersion = ClientConfig.getAppVersion()
        // The last 10 characters of the version string are dropped. A 15-character version keeps
        // its first 5. A version of 8 characters gives max(-2, 0) = 0, so the title has no version
        // prefix.
        view.findViewById<TextView>(R.id.tvTitle).text = appVersion.substring(0, max(appVersion.length - 10, 0)) + "版本更新说明"
        view.findViewById<TextView>(R.id.tvContent).text = explain.explain
        view.findViewById<TextView>(R.id.tvHint).text = explain.assist
        view.findViewById<TextView>(R.id.tvSure).setOnClickListener {
            AppConfiguration.saveUpdateExplainVersion(BaseApplication.getInstance().versionCode.toString())
            dialog.dismiss()
        }
    }

    fun show() {
        dialog.show()
    }
}
