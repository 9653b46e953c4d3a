/*
 * Checks a handwritten signature against the session username, merges the stroke bitmaps into one
 * PNG, uploads it, and then posts a signature form that carries the returned URL. When the form
 * succeeds it saves the finished status and fires toNextAction. A second path keeps a cached
 * rarely-used-word file in the download directory and refreshes it when the remote change time is
 * newer or unknown. Reading that file rebuilds per-character flags for the username, which
 * isRarelyWord serves. Until getRarelyWords has finished this chain, every flag lookup returns
 * false. The same dataLoading value is set in submit and cleared by the upload or form callbacks.
 */
package com.zalnerex.launcher.user.signature

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.common.download.DownloadCallback
import com.zalnerex.launcher.common.http.UploadHelper
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.network.NetworkType
import com.zalnerex.launcher.common.widget.dialog.DialogProvider
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.entity.SignatureInfo
import com.zalnerex.launcher.data.util.app.SpecialApp
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.ext.action
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.data.SignatureRepository
import com.zaze.utils.DeviceUtil
import com.zaze.utils.FileUtil
import com.zaze.utils.ZCallback
import com.zaze.utils.ZStringUtil
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.util.Date
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class SignatureSignViewModel(application: Application) : AbsAndroidViewModel(application) {
    companion object {
        /**
         * Cached word file; getRarelyWords compares its last-modified time with the remote change
         * time.
         */
        val RARELY_WORD_PATH = FilePath.DOWNLOAD_DIR + "/RarelyWord.txt"
    }

    private val signatureRepository = SignatureRepository()

    val handwritingErrorHint = MutableLiveData<String>()
    /**
     * Holds one flag per character of the username, in the same order, and is rebuilt by
     * userNameRarelyWordArray. It stays empty until the file has been read.
     */
    private val userNameRarelyWordList = ArrayList<Boolean>()

    /**
     * Fired only after the signature form upload succeeds.
     */
    val toNextAction = MutableLiveData<Unit>()

    /**
     * Emits one empty string per character of the username, so a 3-character name gives ["", "",
     * ""]. flowOn only affects the upstream flowOf, so map runs in the collector's context.
     */
    fun loadSignInfo(): Flow<List<String>> = flowOf(SessionData.username)
        .flowOn(ThreadPlugins.ioDispatcher)
        .map { name -> name.map { "" } }

    fun submit(
        contact: String,
        phone: String,
        words: List<String>,
        bitmapList: List<Bitmap>
    ) {
        // When offline, shows a dialog that can start Wi-Fi setup and returns before any checks
        // run.
        if (SessionData.enableNetwork == NetworkType.Null) {
            tipDialog.postValue(
                DialogProvider.Builder()
                    .tag("openWifi")
                    .message(getString(R.string.wifi_offline_warn))
                    .negative("确定")
                    .positive("连接网络") { openWifi() }
            )
            return
        }

        viewModelScope.launch {
            val username = SessionData.username
            val buffer = StringBuffer()
            // Any empty entry sets error2 and stops the submit before the joined text is compared.
            words.forEach {
                if (TextUtils.isEmpty(it)) {
                    handwritingErrorHint.set(
                        getApplication<Application>().resources.getString(R.string.user_signature_error2)
                    )
                    return@launch
                }
                buffer.append(it)
            }
            // The joined words must equal the username exactly, so ["A", "B"] passes only if the
            // username is "AB".
            if (buffer.toString() != username) {
                handwritingErrorHint.set(
                    getApplication<Application>().resources.getString(R.string.user_signature_error)
                )
                BuryDetail.signatureClickCommitButton(false)
                return@launch
            } else {
                // Clears any hint left by an earlier failed attempt.
                handwritingErrorHint.set(null)
            }

            BuryDetail.signatureClickCommitButton(true)

            // Stays true until the upload fails or the form request completes.
            dataLoading.set(true)
            // The bitmap merge and PNG write run on the file dispatcher, away from the caller's
            // coroutine context.
            val bmpFile = withContext(ThreadPlugins.fileDispatcher) {
                compoundBitmaps(bitmapList)
            }
            if (bmpFile.isNullOrEmpty()) {
                toastMessage("生成手写图片失败")
                hideProgress()
                return@launch
            }

            // The result string from the upload is sent on as signatureUrl in the form.
            UploadHelper.uploadFileLogService(bmpFile, object : ZCallback<String>() {
                override fun onNext(result: String) {
                    reqPostSignatureInfo(contact, phone, result)
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    super.onError(errorCode, errorMsg)
                    showMessage.set("上传签名文件失败，请重新上传")
                    // Loading is cleared here because the form request never starts after an
                    // upload failure.
                    dataLoading.set(false)
                }

                override fun onCompleted() {
                }
            })
        }
    }

    private fun openWifi() {
        SpecialApp.startConnectWifi(BaseApplication.instance, { showProgress(it) }, { hideProgress() })
    }

    /**
     * Lays the bitmaps left to right in one ARGB_8888 image whose width is the sum of the widths
     * and whose height is the largest height. For example, 100x50 and 80x60 give 180x60, with the
     * second bitmap drawn at x=100. Returns the path of a PNG in the cache directory, rewriting
     * the same file each call. Returns null for an empty list or for any throw, such as a total
     * width of 0, which createBitmap rejects.
     */
    private fun compoundBitmaps(bitmaps: List<Bitmap>): String? {
        return if (bitmaps.isEmpty()) {
            null
        } else {
            try {
                var width = 0
                var height = 0
                bitmaps.forEach {
                    width += it.width
                    height = Math.max(height, it.height)
                }

                val bitmap =
                    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                var left = 0f

                bitmaps.forEach {
                    canvas.drawBitmap(it, left, 0f, null)
                    left += it.width
                }
                val filePath: String =
                    getApplication<Application>().cacheDir.absolutePath + "/bitmap.png"
                val os = FileOutputStream(filePath)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)
                os.close()
                filePath
            } catch (e: Throwable) {
                null
            }
        }
    }

    /**
     * Builds the JSON form from the session user, two device identifiers, the contact fields and
     * the uploaded file URL. The date is sent as epoch milliseconds in string form.
     */
    private fun reqPostSignatureInfo(contact: String, phone: String, result: String) {
        val form = JsonObject()
        form.addProperty("userId", SessionData.userId)
        form.addProperty("deviceNumber", XhApplication.getInstance().getDeviceId_2())
        form.addProperty("imei", ZStringUtil.parseString(DeviceUtil.getDeviceId(BaseApplication.instance)))
        form.addProperty("contact", contact)
        form.addProperty("contactPhoneNumber", phone)
        form.addProperty("signature", SessionData.username)
        form.addProperty("signatureUrl", result)
        form.addProperty("date", System.currentTimeMillis().toString())
        signatureRepository.uploadSignatureForm(form.toString(), object : ZCallback<String>() {
            override fun onNext(result: String) {
                // Saves the finished status before firing the next step.
                ModelFactory.getSignatureModel()
                    .saveSignatureStatus(SignatureInfo.SignatureStatus.FINISH_SIGNATURE)

                BuryDetail.onClick("10131")

                // 跳转下一步
                toNextAction.action()
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                super.onError(errorCode, errorMsg)
                showMessage.set("签收失败:\n$errorMsg")
                // Sends an extra tracking event only when the server returns this exact message.
                if ("联系人手机号不正确" == errorMsg) {
                    BuryDetail.onClick("10132")
                }
            }

            // Loading is turned off here rather than in onNext.
            override fun onCompleted() {
                dataLoading.set(false)
            }
        })
    }

    /**
     * With no local file it downloads directly; otherwise it sends the file's lastModified
     * milliseconds for comparison.
     */
    fun getRarelyWords() {
        val file = File(RARELY_WORD_PATH)
        if (!file.exists()) {
            downloadRarelyWordsFile()
        } else {
            val lastModified = file.lastModified()
            val date = Date(lastModified)
            reqRarelyWordFileChangeTime(date.time)
        }
    }

    private fun reqRarelyWordFileChangeTime(localFileTime: Long) {
        signatureRepository.getRarelyWordsChangeTime().subscribe(
            object : MyObserver<Long>(compositeDisposable) {
                override fun onNext(result: Long) {
                    result.let {
                        // Keeps the local file only when the remote time is not later and is not
                        // -1. For example, remote 1000 and local 2000 reads the local file, while
                        // remote 3000 or -1 deletes it and downloads again.
                        if (it <= localFileTime && it != -1L) {
                            readRarelyWordFile()
                        } else {
                            MyLog.i("[Lc]::Debug", "远程生僻字有更新，本地版本：$localFileTime")
                            FileUtil.deleteFile(RARELY_WORD_PATH)
                            downloadRarelyWordsFile()
                        }
                    }
                }

                // Any failure to fetch the change time falls back to a fresh download.
                override fun onError(e: Throwable) {
                    downloadRarelyWordsFile()
                }
            }
        )
    }

    fun downloadRarelyWordsFile() {
        signatureRepository.downloadRarelyWordFile(RARELY_WORD_PATH, object :
            DownloadCallback {
            // A failed download leaves the current flags unchanged.
            override fun onFailed(id: Int, errCode: Int, errMsg: String?, savePath: String) {
                MyLog.i("[Lc]::Download", "生僻字文件下载失败")
            }

            override fun onProgress(
                id: Int,
                totalSize: Double,
                currentSize: Double,
                filePath: String?
            ) {
            }

            override fun onStart(id: Int) {
            }

            override fun onSuccess(id: Int, contentType: String?, savePath: String) {
                MyLog.i("[Lc]::Download", "生僻字文件下载成功")
                // Rebuilds the flags from the newly saved file.
                readRarelyWordFile()
            }
        })
    }

    private fun readRarelyWordFile() {
        val file = File(RARELY_WORD_PATH)
        // A missing file leaves the text empty, so every flag becomes false.
        var reqRarelyWords = ""
        if (file.exists()) {
            val reader = FileReader(file)
            reqRarelyWords = reader.readText()
            reader.close()
        }
        userNameRarelyWordArray(reqRarelyWords)
    }

    // 标记用户名中每个字是否为生僻字
    private fun userNameRarelyWordArray(reqRarelyWords: String): List<Boolean> {
        // Uses a substring check, so a character counts wherever it appears in the file text. For
        // example, username "AB" with file text containing only "B" gives [false, true].
        val userName = SessionData.username
        userNameRarelyWordList.clear()
        for (i in userName.indices) {
            val c = userName[i]
            if (reqRarelyWords.contains(c.toString())) {
                userNameRarelyWordList.add(true)
            } else {
                userNameRarelyWordList.add(false)
            }
        }
        return userNameRarelyWordList
    }

    /**
     * Any index outside the flag list, including every index before the flags are built, returns
     * false through the catch.
     */
    fun isRarelyWord(index: Int): Boolean {
        return try {
            userNameRarelyWordList[index]
        } catch (e: Exception) {
            false
        }
    }
}
