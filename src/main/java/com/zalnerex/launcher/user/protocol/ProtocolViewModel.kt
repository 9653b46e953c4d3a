/*
 * Shows the user agreements a user must read and then sign by hand. Agreement URLs are requested
 * remotely, falling back to the repository's stored copy, and turned into a titled list. Reading a
 * protocol records its key, moves to the next tab and enables signing once every listed protocol
 * is read. Signing saves the handwritten bitmap as a PNG in the cache directory, uploads it, and
 * sends the returned URL to the signing request, whose result lands in isSigned.
 */
package com.zalnerex.launcher.user.protocol

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.zalnerex.launcher.common.base.AbsViewModel
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.data.entity.UserAgreementUrls
import com.zalnerex.launcher.common.http.ResponseException
import com.zalnerex.launcher.common.http.UploadHelper
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zalnerex.launcher.user.data.UserRepository
import com.zaze.utils.ZCallback
import java.io.FileOutputStream
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every state flow keeps one replayed value, and the methods below read replayCache[0] as the
 * current value instead of holding separate fields.
 */
class ProtocolViewModel : AbsViewModel() {

    private val userRepository: UserRepository = UserRepository()

    // 协议列表
    val protocols: MutableSharedFlow<List<Pair<String, String>>> = MutableSharedFlow(1)

    // 是否完成了签名。
    val isSigned: MutableSharedFlow<Boolean> = MutableSharedFlow(1)

    // 签名按钮是否可用
    val signEnable: MutableSharedFlow<Boolean> = MutableSharedFlow(1)

    // 已经阅读过的协议的 key
    val hasReadProtocols: MutableSharedFlow<Set<String>> = MutableSharedFlow(1)

    // 当前选中的 tab
    val tabIndex: MutableSharedFlow<Int> = MutableSharedFlow(1)

    /**
     * 加载协议
     */
    fun loadProtocols() {
        userRepository.reqUserAgreementUrls()
                .map {
                    // An empty Optional from the remote request falls back to the agreement URLs
                    // stored by the repository.
                    if (it.isPresent) {
                        it.get()
                    } else {
                        userRepository.getUserAgreementUrls()
                    }
                }
                .subscribe(object : MyObserver<UserAgreementUrls>(compositeDisposable) {
                    override fun onNext(result: UserAgreementUrls) {
                        super.onNext(result)
                        // emit is a suspend call, so the Rx callback starts a coroutine to publish
                        // the list.
                        viewModelScope.launch {
                            val adapterData = ArrayList<Pair<String, String>>()
                            val userAgreementUrl: String? = result.userAgreementUrl
                            val userPrivacyAgreementUrl: String? = result.userPrivacyAgreementUrl
                            val childPrivacyAgreementUrl: String? = result.childPrivacyAgreementUrl
                            // Null or empty URLs are skipped, so the list holds from zero to three
                            // titled entries in this fixed order.
                            if (!userAgreementUrl.isNullOrEmpty()) {
                                adapterData.add(Pair("用户协议", userAgreementUrl))
                            }
                            if (!userPrivacyAgreementUrl.isNullOrEmpty()) {
                                adapterData.add(Pair("用户隐私协议", userPrivacyAgreementUrl))
                            }
                            if (!childPrivacyAgreementUrl.isNullOrEmpty()) {
                                adapterData.add(Pair("儿童隐私保护政策", childPrivacyAgreementUrl))
                            }
                            protocols.emit(adapterData)
                            // Each load clears the read set, so protocols must be read again after
                            // a reload.
                            hasReadProtocols.emit(emptySet())
                        }
                    }
                })
    }

    fun sign(bitmap: Bitmap?) {
        showProgress()
        viewModelScope.launch {
            val bmpFile = withContext(ThreadPlugins.fileDispatcher) {
                createBmpFile(bitmap)
            }
            // A null path covers both a null bitmap and any exception while writing the file.
            if (bmpFile.isNullOrEmpty()) {
                toastMessage("生成手写图片失败")
                hideProgress()
                return@launch
            }
            UploadHelper.uploadFileLogService(bmpFile, object : ZCallback<String?>() {
                override fun onCompleted() {}

                override fun onError(errorCode: Int, errorMsg: String?) {
                    super.onError(errorCode, errorMsg)
                    hideProgress()
                    showMessage.set("上传签名文件失败，请重试")
                }

                override fun onNext(result: String?) {
                    // A successful upload that returns no address is treated as a failure, and the
                    // progress indicator is hidden here.
                    if (result.isNullOrEmpty()) {
                        hideProgress()
                        showMessage.set("未获取到签名文件地址")
                    } else {
                        // Progress stays visible and is hidden only after the signing result has
                        // been emitted.
                        remoteToSign(result)
                    }
                }
            })
        }
    }

    // 将签名图片保存为 png 文件，失败时返回 null
    private fun createBmpFile(bitmap: Bitmap?): String? {
        if (bitmap == null) {
            return null
        }
        var stream: FileOutputStream? = null
        return try {
            // The same file name is reused, so each signature overwrites the previous one.
            val path = BaseApplication.instance.cacheDir.absolutePath + "/bitmap.png"
            stream = FileOutputStream(path)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            path
        } catch (e: Throwable) {
            null
        } finally {
            stream?.close()
        }
    }

    private fun remoteToSign(bmpUrl: String) {
        viewModelScope.launch {
            userRepository.signProtocols(bmpUrl)
                    .map {
                        return@map if (it.isSuccessful) {
                            true
                        } else {
                            // A non-successful response is thrown here, and the catch below turns
                            // it into a toast and a false result.
                            throw ResponseException(it)
                        }
                    }
                    .catch {
                        toastMessage("签署失败: ${it.message}")
                        emit(false)
                    }
                    .collect {
                        // Both success and failure pass through here, so progress is hidden in
                        // either case.
                        isSigned.emit(it)
                        hideProgress()
                    }
        }
    }

    fun read(key: String?) {
        if (key.isNullOrEmpty()) return
        viewModelScope.launch {
            // With replay 1, the only cached element is the latest emitted set.
            val hasList = if (hasReadProtocols.replayCache.isNotEmpty()) {
                hasReadProtocols.replayCache[0]
            } else {
                emptySet()
            }
            val hasReadProtocols = HashSet<String>()
            hasReadProtocols.addAll(hasList)
            // Only the first read of a key advances the tab: from tab 0 it moves to tab 1, and
            // with no tab emitted yet it goes to 1.
            if (!hasReadProtocols.contains(key)) {
                hasReadProtocols.add(key)
                this@ProtocolViewModel.hasReadProtocols.emit(hasReadProtocols)

                // 选中下一个 tab
                val index = if (tabIndex.replayCache.isNotEmpty()) {
                    tabIndex.replayCache[0] + 1
                } else {
                    1
                }
                updateTabIndex(index)
            }

            // Runs even when the key was already read, so the button state is refreshed on every
            // call.
            updateSignState()
        }
    }

    suspend fun updateSignState() {
        val hasRead = if (hasReadProtocols.replayCache.isNotEmpty()) {
            hasReadProtocols.replayCache[0]
        } else {
            // Only the size is used, so an empty list stands in for an empty set.
            emptyList<String>()
        }
        val adapterData = if (protocols.replayCache.isNotEmpty()) {
            protocols.replayCache[0]
        } else {
            null
        }
        if (adapterData != null) {
            // Counts are compared, not keys: with three protocols and two read keys this emits
            // false. Nothing is emitted before the protocols have loaded.
            signEnable.emit(hasRead.size == adapterData.size)
        }
    }

    /**
     * Emits the tab without checking it against the number of protocols.
     */
    suspend fun updateTabIndex(tabAt: Int) {
        this@ProtocolViewModel.tabIndex.emit(tabAt)
    }
}
