package com.zalnerex.launcher.common.constants

/**
 * What the user may do with an app's data (AppConfig.permission): clear its data and
 * cache, or clear it and uninstall the app.
 */
enum class AppPermission(val code: Int) {
    CLEAR_ONLY(1),
    CLEAR_AND_DELETE(2)
}
