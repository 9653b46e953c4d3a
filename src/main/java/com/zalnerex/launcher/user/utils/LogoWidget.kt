/*
 * Supplies the launcher logo bitmap and a long-press hook that offers to clear platform data. The
 * logo comes from a remote config URL. A cached copy on disk is used if present; otherwise the
 * image is downloaded once while the worker thread blocks. If neither works, a bundled resource is
 * decoded. The clear hook attaches a long-click listener that shows a confirm dialog and runs the
 * caller's positive action.
 */
package com.zalnerex.launcher.user.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.common.download.DownloadCallback
import com.zalnerex.launcher.common.download.DownloadManager
import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.http.download.setDownloadCallback
import com.zalnerex.launcher.common.http.download.setSavePath
import com.zalnerex.launcher.common.widget.dialog.DialogProvider
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.IconCache
import com.zalnerex.launcher.data.util.LauncherUtil
import com.zalnerex.launcher.data.util.ZOptional
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.provider.core.db.CPVDRemoteConfig
import com.zaze.utils.EncryptionUtil
import com.zaze.utils.FileUtil
import io.reactivex.Observable
import org.json.JSONObject
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object LogoWidget {
    private const val TAG = "LogoWidget"

    /**
     * Emits one item on the file scheduler; the optional is empty only when even the bundled
     * resource fails to decode.
     */
    fun loadLogo(context: Context, defaultLogoRes: Int): Observable<ZOptional<Bitmap>> {
        return Observable.fromCallable {
            ZOptional.ofNullable<Bitmap>(loadLogoBmp(context, defaultLogoRes))
        }.subscribeOn(ThreadPlugins.fileScheduler())
    }

    /**
     * Blocks up to five seconds on a download, so it is only reached through loadLogo's background
     * callable.
     */
    private fun loadLogoBmp(context: Context, defaultLogoRes: Int): Bitmap? {
        var logoUrl: String? = null
        try {
            // Expects JSON holding a logoIcon string; malformed JSON or a missing key throws, is
            // printed, and leaves logoUrl null so the default resource wins.
            val value = CPVDRemoteConfig.getConfig("launcherIcon")
            logoUrl = if (value.isNullOrEmpty())
                null
            else
                JSONObject(value).getString("logoIcon")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (!logoUrl.isNullOrEmpty()) {
            // The cache name is the MD5 of the lowercased URL, so URLs differing only in letter
            // case share one file.
            val img_name_md5 = EncryptionUtil.getMD5(logoUrl.lowercase(Locale.getDefault()))
            val logoSavePath = FilePath.DOWNLOAD_IMG_DIR + "/" + img_name_md5 + ".logo"
            var logoBmp = IconCache.buildMediaIcon(logoSavePath)
            if (logoBmp == null) {
                val builder = LRequest.Builder()
                builder.url(logoUrl)
                val latch = CountDownLatch(1)
                // Clears whatever sits at the path, since it did not yield a bitmap, before
                // downloading anew.
                FileUtil.deleteFile(logoSavePath)
                builder.setSavePath(logoSavePath)
                builder.setDownloadCallback(object : DownloadCallback {
                    override fun onStart(id: Int) {}

                    override fun onProgress(
                        id: Int,
                        fileTotalSize: Double,
                        fileDownSize: Double,
                        s: String?
                    ) {
                    }

                    override fun onSuccess(id: Int, s: String?, savePath: String) {
                        // Assigns the decoded file before releasing the latch so the waiting
                        // thread sees it.
                        logoBmp = IconCache.buildMediaIcon(savePath)
                        latch.countDown()
                    }

                    override fun onFailed(
                        id: Int,
                        code: Int,
                        s: String?,
                        savePath: String
                    ) {
                        // Failure opens the latch with logoBmp still null, which leads to the
                        // default resource.
                        latch.countDown()
                    }
                })
                DownloadManager.downloadFromBox(builder.build())
                // If no callback arrives within five seconds, logoBmp is still null here and the
                // default logo is returned.
                latch.await(5000, TimeUnit.MILLISECONDS)
            }
            if (logoBmp != null) {
                return logoBmp
            }
        }
        return BitmapFactory.decodeResource(context.resources, defaultLogoRes)
    }

    /**
     * On confirm, clears data and exits on the file thread; no negative button is added.
     */
    @JvmOverloads
    fun addClearListener(view: View, isClearData: Boolean = true) {
        addClearListener(
            view,
            isClearData,
            { ThreadPlugins.runInFileThread { LauncherUtil.clearDataAndExit() } },
            null
        )
    }

    fun addClearListener(
        view: View,
        isClearData: Boolean,
        positive: ((View) -> Unit),
        negative: ((View) -> Unit)?
    ) {
        // Returns true in every case, so the long press is consumed even when isClearData is false
        // and no dialog appears.
        view.setOnLongClickListener {
            if (isClearData) {
                BuryDetail.onClick("10000")
                val builder = DialogProvider.Builder()
                    .message("清除平台相关数据")
                    .positive {
                        MyLog.i(TAG, "长按点击确认清除平台相关数据")
                        positive.invoke(it)
                    }
                    .cancelable(true)
                if (null != negative) {
                    builder.negative { negative.invoke(it) }
                }
                val dialog = builder.buildCustomDialog(view.context)
                dialog.show()
            }
            true
        }
    }
}
