/*
 * Keeps download values (save path, md5, callback) in the extMap of LRequest and its Builder under
 * fixed string keys. Each getter casts the stored value, so a value of another type under the same
 * key throws ClassCastException, and a missing key gives null.
 */
package com.zalnerex.launcher.common.http.download

import com.zalnerex.launcher.common.download.DownloadCallback
import com.zalnerex.launcher.common.http.LRequest

/**
 * [savePath] 下载的本地保存的路径
 */
var LRequest.Builder.savePath: String?
    get() = extMap["savePath"] as String?
    set(value) {
        extMap["savePath"] = value
    }
val LRequest.savePath: String?
    get() = extMap["savePath"] as String?

var LRequest.Builder.md5: String?
    get() = extMap["md5"] as String?
    set(value) {
        extMap["md5"] = value
    }
val LRequest.md5: String?
    get() = extMap["md5"] as String?

var LRequest.Builder.downloadCallback: DownloadCallback?
    get() = extMap["downloadCallback"] as DownloadCallback?
    set(value) {
        extMap["downloadCallback"] = value
    }
val LRequest.downloadCallback: DownloadCallback?
    get() = extMap["downloadCallback"] as DownloadCallback?

// Function forms of the two setters, as callers use them.
@JvmName("setSavePathOf")
fun LRequest.Builder.setSavePath(path: String?) {
    // This assigns through the property, so it writes the same savePath key.
    savePath = path
}

/**
 * Like setSavePathOf, the JvmName stops this function clashing with the JVM setter the property
 * already generates with the same signature.
 */
@JvmName("setDownloadCallbackOf")
fun LRequest.Builder.setDownloadCallback(callback: DownloadCallback?) {
    downloadCallback = callback
}
