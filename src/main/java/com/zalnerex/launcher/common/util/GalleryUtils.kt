package com.zalnerex.launcher.common.util

import android.os.Build

/** The XH gallery app and the system gallery that stands for it on each device model. */
object GalleryUtils {

    val xhGallery = "com.xh.gallery"

    val galleryMap = mapOf(
            "SM-P620" to "com.sec.android.gallery3d",
            "SM-P615C" to "com.sec.android.gallery3d",
            "SM-P200" to "com.sec.android.gallery3d"
    )

    /** The system gallery of this model, or null where none is known. */
    fun searchGallery(): String? {
        return galleryMap[Build.MODEL]
    }
}
