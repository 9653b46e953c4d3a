/*
 * Holds one lazily built KeepCode store that uses key "atcd" under a directory chosen by
 * Configuration.environmentMode; for example, mode 2 uses KEEP_DIR + "/test" and any unlisted mode
 * uses KEEP_DIR. Both functions delegate to that store.
 */
package com.zalnerex.launcher.component.widget.verify

import com.zalnerex.launcher.common.config.Configuration
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.component.utils.KeepCode

object ActivationCodeUtil {

    private val keepCode: KeepCode by lazy {
        val keepPath = when (Configuration.environmentMode) {
            3 -> FilePath.KEEP_DIR + "/dev"
            2 -> FilePath.KEEP_DIR + "/test"
            4 -> FilePath.KEEP_DIR + "/pre"
            else -> FilePath.KEEP_DIR
        }
        KeepCode(keepPath, "atcd")

    }

    fun updateActivationCode(code: String) = keepCode.updateCode(code)

    fun getActivationCode() = keepCode.code
}
