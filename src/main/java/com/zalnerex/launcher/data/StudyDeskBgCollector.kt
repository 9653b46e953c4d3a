/*
 * Maps each desktop config to the local file path of its background image, downloaded through
 * Glide at original size, or to null when there is no image.
 */
package com.zalnerex.launcher.data

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.data.entity.DesktopConfig
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector

class StudyDeskBgCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<DesktopConfig?> {
    override suspend fun emit(value: DesktopConfig?) {
        var bgFilePath: String? = null
        val bgUrl = value?.image
        // A null config, a null image or an empty URL skips the download entirely.
        if (!bgUrl.isNullOrEmpty()) {
            try {
                bgFilePath = Glide.with(BaseApplication.instance)
                    .load(bgUrl)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    ?.get(10 * 1000L, TimeUnit.MILLISECONDS)
                    ?.absolutePath
            } catch (e: Exception) {
                // a failed download leaves the path null
            }
        }
        collector.emit(bgFilePath)
    }
}
