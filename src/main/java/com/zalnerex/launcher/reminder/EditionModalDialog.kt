/*
 * Supplies the reminder dialog theme from the current page theme, falling back to the base dialog
 * theme when it is null.
 */
package com.zalnerex.launcher.reminder

import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.reminder.dialog.ModalDialog

object EditionModalDialog : ModalDialog() {
    override fun getThemeRes(isDark: Boolean): Int {
        return ModelFactory.getViewPageModel().getPageTheme()?.reminder ?: super.getThemeRes(isDark)
    }
}
