package com.zalnerex.launcher.data.util.plugins.rx

import com.zalnerex.launcher.component.MyLog
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** SingleObserver that keeps its disposable in the given CompositeDisposable until it ends. */
open class MySingleObserver<T>(private val compositeDisposable: CompositeDisposable? = null) : SingleObserver<T> {

    var disposable: Disposable? = null

    override fun onSubscribe(d: Disposable) {
        disposable = d
        DisposablePlugins.add(d, compositeDisposable)
    }

    override fun onSuccess(result: T) {
        DisposablePlugins.remove(disposable, compositeDisposable)
    }

    override fun onError(e: Throwable) {
        MyLog.w("[Lc]::Error", "MySingleObserver.onError>> ", e)
        DisposablePlugins.remove(disposable, compositeDisposable)
    }
}
