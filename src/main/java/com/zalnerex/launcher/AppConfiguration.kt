package com.zalnerex.launcher

import com.zalnerex.launcher.common.config.KeepConfig

/**
 * Settings of the launcher that outlive its data (kept in KeepConfig).
 */
object AppConfiguration {
    private const val KEY_UPDATE_EXPLAIN_VERSION = "launcher_update_explain"

    /** Remembers the version whose release notes have been shown. */
    @JvmStatic
    fun saveUpdateExplainVersion(version: String) {
        KeepConfig.getInstance().setProperty(KEY_UPDATE_EXPLAIN_VERSION, version)
    }
}
