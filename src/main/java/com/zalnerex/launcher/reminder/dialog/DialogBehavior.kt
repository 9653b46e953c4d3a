package com.zalnerex.launcher.reminder.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StyleRes
import com.zalnerex.launcher.reminder.dialog.internal.DialogLayout

/**
 * How a MaterialDialog builds its view, which theme it takes and what it does around show and
 * dismiss.
 */
interface DialogBehavior {
    @StyleRes
    fun getThemeRes(isDark: Boolean): Int

    fun createView(creatingContext: Context, layoutInflater: LayoutInflater, dialog: MaterialDialog): ViewGroup

    fun getDialogLayout(root: ViewGroup): DialogLayout

    fun onPreShow(dialog: MaterialDialog)

    fun onPostShow(dialog: MaterialDialog)

    /**
     * @return true when the behavior has handled the dismissal itself.
     */
    fun onDismiss(): Boolean
}

/**
 * The behavior's theme, dark when the context's theme says its content colour is light.
 */
@StyleRes
internal fun inferTheme(context: Context, dialogBehavior: DialogBehavior): Int {
    val isThemeDark = !com.zalnerex.launcher.reminder.dialog.utils.MDUtil.isColorDark(
        com.zalnerex.launcher.reminder.dialog.utils.MDUtil.resolveColor(context, attr = android.R.attr.textColorPrimary)
    )
    return dialogBehavior.getThemeRes(isThemeDark)
}
