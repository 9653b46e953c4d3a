package com.zalnerex.launcher.component.utils

import com.zalnerex.launcher.log.LogCompress

/**
 * AES of the launcher's broadcasts with other apps (the scene-control "ciphertext"): hex text in
 * the form LogCompress writes. The key shared with those apps is not in the source, as in
 * LogUpload; LAUNCHER_KEY stands in its place.
 */
object LauncherAesUtil {

    const val LAUNCHER_KEY = "YOUR_LAUNCHER_KEY"

    @JvmStatic
    @Throws(Exception::class)
    fun decrypt(ciphertext: String): String = String(LogCompress.decrypt(ciphertext, LAUNCHER_KEY), Charsets.UTF_8)
}
