package com.zalnerex.launcher.common.http.download

import com.zalnerex.launcher.common.download.DownloadCallback
import com.zalnerex.launcher.common.http.LRequest

// The call forms of the download settings in DownloadExt.kt, as their Kotlin callers write them.

fun LRequest.Builder.setMd5(md5: String?) {
    this.md5 = md5
}

fun getDownloadCallback(request: LRequest): DownloadCallback? = request.downloadCallback
