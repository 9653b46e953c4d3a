/*
 * Adds disposable tracking and view-aware callback wrapping to the presenter base. attach replaces
 * the CompositeDisposable with a fresh one, addDisposables collects subscriptions into it, and
 * detach disposes it. As a result, every subscription added between attach and detach is cancelled
 * when the view goes away. createCallback wraps a caller's ZCallback so results reach it only
 * while the presenter still holds a view.
 */
package com.zalnerex.launcher.common.base

import android.annotation.SuppressLint

import com.xh.xhcore.common.base.XhBasePresenter
import com.zalnerex.launcher.component.MyLog
import com.zaze.utils.ZCallback

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BasePresenter<T : BaseView> : XhBasePresenter<T>() {
    // 在释放时，取消订阅
    var compositeDisposable: CompositeDisposable? = null

    @SuppressLint("CheckResult")
    protected fun addDisposables(disposable: Disposable) {
        // Before the first attach the composite is null, so the disposable is dropped without
        // being disposed. After detach the composite is disposed, and RxJava disposes anything
        // added to it at once.
        compositeDisposable?.add(disposable)
    }

    /**
     * @param callback 被包装的回调，view 为空时不再转发
     * @param <D>      响应体中的数据
     * @return 包装之后的ZCallback
     */
    protected fun <D> createCallback(callback: ZCallback<D>?): ZCallback<D>? {
        return object : ZCallback<D>() {
            override fun getMessage(): String? {
                return super.getMessage()
            }

            override fun setMessage(message: String?) {
                super.setMessage(message)
                callback?.message = message
            }

            /**
             * With a view present, this returns the wrapped callback's result, which is null when
             * no callback was given. Without a view, the ZCallback default is used.
             */
            override fun preNext(result: D?): D? {
                return if (mView != null) {
                    callback?.preNext(result)
                } else {
                    MyLog.w("[Lc]::Error", "view content is null (preNext)")
                    super.preNext(result)
                }
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                if (mView != null) {
                    callback?.onError(errorCode, errorMsg)
                } else {
                    MyLog.w("[Lc]::Error", "view content is null (onError)")
                }
            }

            override fun onNext(result: D?) {
                if (mView != null) {
                    callback?.onNext(result)
                } else {
                    MyLog.w("[Lc]::Error", "view content is null (onNext)")
                }
            }

            override fun onCompleted() {
                if (mView != null) {
                    callback?.onCompleted()
                } else {
                    MyLog.w("[Lc]::Error", "view content is null (onCompleted)")
                }
            }
        }
    }

    override fun attach(mView: T) {
        super.attach(mView)
        // A second attach without a detach first disposes the old subscriptions.
        if (compositeDisposable != null) {
            compositeDisposable?.dispose()
        }
        compositeDisposable = CompositeDisposable()
    }

    override fun detach() {
        super.detach()
        compositeDisposable?.dispose()
    }
}
