package com.zalnerex.launcher.user.vm

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.WeChatQrCode
import com.zalnerex.launcher.data.entity.AccountBindRequest
import com.zalnerex.launcher.data.entity.WeChatResultStatus
import com.zalnerex.launcher.data.util.ext.SingleLiveEvent
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zalnerex.launcher.user.data.AccountRepository
import com.zalnerex.launcher.user.data.UserRepository
import com.zalnerex.launcher.user.utils.QrUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Binds WeChat to the logged-in account (WeChatBindActivity): shows the platform's bind QR code,
 * polls its scene until WeChat has scanned it, then binds the scene to the account.
 */
class UserBindViewModel(application: Application) : AbsAndroidViewModel(application) {

    private val userRepository = UserRepository()
    private val accountRepository = AccountRepository()

    val weChatBindQrCodeData = MutableLiveData<Bitmap?>()
    val retryAction = SingleLiveEvent<WeChatResultStatus>()

    private var pollDisposable: Disposable? = null

    fun loginByAppWeChatQrCode() {
        stopWeCode()
        userRepository.reqWeChatQrCode()
            .subscribeOn(ThreadPlugins.requestScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MyObserver<WeChatQrCode>(compositeDisposable) {
                override fun onNext(result: WeChatQrCode) {
                    super.onNext(result)
                    weChatBindQrCodeData.set(QrUtil.createBitmap(result.qrCodeUrl, QR_SIZE, QR_SIZE))
                    pollBindingStatus(result)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    retryAction.set(WeChatResultStatus.CODE_ERROR)
                }
            })
    }

    private fun pollBindingStatus(qrCode: WeChatQrCode) {
        val sceneId = qrCode.sceneId
        // One check every POLL_SECONDS for as long as the code is valid.
        val times = (qrCode.expiresInSeconds / POLL_SECONDS).coerceAtLeast(1).toLong()
        pollDisposable = Observable.interval(POLL_SECONDS.toLong(), TimeUnit.SECONDS, ThreadPlugins.requestScheduler())
            .take(times)
            .concatMap { userRepository.checkWeChatBindingStatus(sceneId) }
            .filter { it }
            .firstElement()
            .toObservable()
            .concatMap { accountRepository.bindAccountInfo(AccountBindRequest.weChatBind(sceneId ?: "")) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                retryAction.set(WeChatResultStatus.OK)
            }, {
                retryAction.set(WeChatResultStatus.BIND_ERROR)
            }, {
                // Completing without a bound status means the code ran out.
                if (retryAction.value != WeChatResultStatus.OK) {
                    retryAction.set(WeChatResultStatus.TIME_OUT)
                }
            })
    }

    fun stopWeCode() {
        pollDisposable?.dispose()
        pollDisposable = null
    }

    override fun onCleared() {
        super.onCleared()
        stopWeCode()
    }

    companion object {
        private const val POLL_SECONDS = 2
        private const val QR_SIZE = 400
    }
}
