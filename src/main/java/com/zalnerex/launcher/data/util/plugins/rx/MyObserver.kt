/*
 * Base RxJava observer that registers its subscription through DisposablePlugins in onSubscribe.
 * It unregisters it on completion or error, using the given container or the shared fallback.
 * onNext does nothing by default.
 */
package com.zalnerex.launcher.data.util.plugins.rx

import com.zalnerex.launcher.component.MyLog
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class MyObserver<T>(private val compositeDisposable: CompositeDisposable? = null) : Observer<T> {

    var disposable: Disposable? = null

    override fun onComplete() {
        DisposablePlugins.remove(disposable, compositeDisposable)
    }

    override fun onSubscribe(d: Disposable) {
        // Kept so that onComplete and onError remove the same disposable from whichever container
        // received it.
        disposable = d
        DisposablePlugins.add(d, compositeDisposable)
    }

    override fun onError(e: Throwable) {
        MyLog.w("[Lc]::Error", "MyObserver.onError>> ", e)
        DisposablePlugins.remove(disposable, compositeDisposable)
    }

    override fun onNext(result: T) {

    }

}
