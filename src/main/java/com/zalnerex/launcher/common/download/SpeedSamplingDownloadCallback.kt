/*
 * Decorator that forwards every download event to the wrapped callback, first feeding the
 * downloaded size to a per-package SpeedSampling. The sampler is created lazily and only when
 * packageName is non-null; otherwise events are just passed through. If the wrapped callback is
 * null, an event has no effect beyond sampling.
 */
package com.zalnerex.launcher.common.download

class SpeedSamplingDownloadCallback(val packageName: String?, val callback: DownloadCallback?) : DownloadCallback {
    private val speedSampling: SpeedSampling? by lazy { packageName?.let { SpeedSampling(it) } }


    override fun onStart(id: Int) {
        speedSampling?.start()
        callback?.onStart(id)
    }

    override fun onProgress(
        id: Int,
        fileTotalSize: Double,
        fileDownSize: Double,
        url: String?
    ) {
        speedSampling?.update(fileDownSize)
        callback?.onProgress(id, fileTotalSize, fileDownSize, url)
    }

    override fun onSuccess(id: Int, url: String?, savePath: String) {
        speedSampling?.finish()
        callback?.onSuccess(id, url,savePath)
    }

    override fun onFailed(id: Int, code: Int, url: String?, savePath: String) {
        speedSampling?.finish()
        callback?.onFailed(id, code, url, savePath)
    }
}
