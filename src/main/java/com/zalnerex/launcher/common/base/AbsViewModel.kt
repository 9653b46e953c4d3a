/*
 * Base ViewModel that holds UI state and one-shot events for the view to observe: two loading
 * flags as LiveData, and SingleLiveEvent channels for toast text, progress text, finishing, dialog
 * builders and navigation postcards. Each channel has an internal backing field, and its getter
 * returns that same instance. Account, control and theme models are created lazily through
 * ModelFactory, and the background flows are built from themeModel on first access. Rx
 * subscriptions are meant to go into compositeDisposable, which onCleared disposes. logout ties
 * these parts together: it shows progress, runs the account model's logout, and hides progress
 * when that finishes.
 */
package com.zalnerex.launcher.common.base

import android.graphics.drawable.BitmapDrawable

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zalnerex.launcher.common.model.AccountModel
import com.zalnerex.launcher.common.model.ControlModel
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.model.ThemeModel
import com.zalnerex.launcher.common.widget.dialog.DialogProvider
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.ext.SingleLiveEvent
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MyLogoutObserver
import com.zalnerex.launcher.router.Postcard

import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

/**
 * 抽象ViewModel基类
 *
 * 订阅统一加入compositeDisposable，在onCleared时dispose释放
 */
open class AbsViewModel : ViewModel() {
    /**
     * Disposed in onCleared; under RxJava, any Disposable added after that is disposed at once.
     */
    val compositeDisposable = CompositeDisposable()

    /**
     * 标识数据正在加载中
     */
    val dragLoading = MutableLiveData<Boolean>()

    /**
     * 标识数据正在加载中
     */
    val dataLoading = MutableLiveData<Boolean>()

    /**
     * The view observes showMessage, and toastMessage writes to it.
     */
    internal val _showMessage = SingleLiveEvent<String>()
    val showMessage: SingleLiveEvent<String>
        get() = _showMessage

    /**
     * 加载进度提示，值为null时隐藏
     */
    internal val _progress = SingleLiveEvent<String>()
    /**
     * showProgress writes here and hideProgress clears it with null.
     */
    val progress: SingleLiveEvent<String>
        get() = _progress

    internal val _finish = SingleLiveEvent<Void>()
    protected val finish: SingleLiveEvent<Void>
        get() = _finish

    internal val _finishForResult = SingleLiveEvent<Int>()
    protected val finishForResult: SingleLiveEvent<Int>
        get() = _finishForResult

    internal val _tipDialog = SingleLiveEvent<DialogProvider.Builder>()
    /**
     * Post the given dialog builder out to the view, and ask the view to display this dialog.
     */
    val tipDialog: SingleLiveEvent<DialogProvider.Builder>
        get() = _tipDialog

    internal val _postcard = SingleLiveEvent<Postcard>()
    /**
     * Post the given postcard out to the view.
     */
    val postcard: SingleLiveEvent<Postcard>
        get() = _postcard

    ///////////////////////////////////////////////////////////////////////////////////////////
    // Model
    ///////////////////////////////////////////////////////////////////////////////////////////
    // 账号管理类Model，登出等逻辑实现
    val accountModel: AccountModel by lazy { ModelFactory.getAccountModel() }
    // 控制类Model
    val controlModel: ControlModel by lazy { ModelFactory.getControlModel() }
    // 存放主题相关数据的Model，桌面背景等实现
    val themeModel: ThemeModel by lazy { ModelFactory.getThemeModel() }

    /**
     * Returns true only if either flag holds exactly true; a flag that was never set (null) counts
     * as not loading.
     */
    open fun isLoading():Boolean{
        return dataLoading.value == true || dragLoading.value == true
    }

    /**
     * 使用的桌面背景流
     */
    val usingDesktopBg: Flow<BitmapDrawable> by lazy {
        // Built lazily on first read, so every later read returns the same Flow; null backgrounds
        // are dropped, and a value equal to the one before it is not emitted again.
        themeModel.usingDesktopBgAsFlow().filterNotNull().distinctUntilChanged()
    }

    /**
     * 使用的桌面背景(Zjy)
     */
    val usingDesktopBgZjy: Flow<BitmapDrawable> by lazy {
        themeModel.usingDesktopBgZjyAsFlow().filterNotNull().distinctUntilChanged()
    }

    /**
     * 使用的通用背景
     */
    val usingCommonBg: Flow<BitmapDrawable> by lazy {
        themeModel.usingCommonBgAsFlow().filterNotNull().distinctUntilChanged()
    }

    /**
     * 使用的用户中心背景
     */
    val usingUserCenterBg: Flow<BitmapDrawable> by lazy {
        themeModel.usingUserCenterBgAsFlow().filterNotNull().distinctUntilChanged()
    }

    /**
     * Empty text is not logged but is still posted, so a call with no argument still sets
     * progress, with an empty string.
     */
    fun showProgress(string: String = "") {
        if (string.isNotEmpty()) MyLog.i("[Lc]::", string)
        progress.set(string)
    }

    /**
     * With a positive delay, the clear is scheduled on the UI thread through ThreadPlugins and
     * assigns value directly; zero or a negative delay clears at once through set(null).
     */
    fun hideProgress(delay: Long = 0L) {
        if (delay > 0) {
            ThreadPlugins.runInUIThread({
                progress.value = null
            }, delay)
        } else {
            progress.set(null)
        }
    }

    /**
     * Toast用的消息
     */
    fun toastMessage(message: String) {
        // Posts the text first, then logs it at warn level under the error tag.
        showMessage.set(message)
        MyLog.w("[Lc]::Error", "toastMessage: $message")
    }

    /**
     * The three flags go unchanged to accountModel.userLogout; completeAction runs only on
     * successful completion, not on error, while hideProgress runs in doFinally on completion,
     * error or disposal.
     */
    open fun logout(
            keepAccount: Boolean = true,
            keepPassword: Boolean = true,
            toLoginView: Boolean = true,
            completeAction: (() -> Unit)? = null
    ) {
        MyLog.i("[Lc]::Login", "$this >>> logout($keepAccount,$keepPassword,$toLoginView)")
        showProgress("登出中...")
        accountModel.userLogout(keepAccount, keepPassword, toLoginView)
                .doOnComplete { completeAction?.invoke() }
                .doFinally { hideProgress() }
                .subscribe(MyLogoutObserver(compositeDisposable))
    }

    /**
     * Disposes all collected subscriptions after the framework has cleared the ViewModel.
     */
    override fun onCleared() {
        super.onCleared()

        //释放订阅
        compositeDisposable.dispose()
    }

}
