package com.zalnerex.launcher.common.constants

/**
 * What the user may do with an app's data (AppConfig.permission): clear its data and
 * cache, or clear it and uninstall the app (the pop-up's codes 1 and 3; 2 is uninstall alone).
 */
enum class AppPermission(val code: Int) {
    CLEAR_ONLY(1),
    CLEAR_AND_DELETE(3)
}
