/*
 * Listener for one download's lifecycle, keyed by id: a start, repeated progress, then success or
 * failure.
 */
package com.zalnerex.launcher.common.download

interface DownloadCallback {

    fun onStart(id: Int)

    fun onProgress(id: Int, fileTotalSize: Double, fileDownSize: Double, url: String?)

    fun onSuccess(id: Int, url: String?, savePath:String)

    fun onFailed(id: Int, code: Int, url: String?, savePath: String)
}
