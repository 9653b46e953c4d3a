/*
 * Observer for logout requests. It runs the base error handling first, then shows a toast when the
 * server reports the frequent-logout code.
 */
package com.zalnerex.launcher.data.util.plugins.rx

import com.zalnerex.launcher.common.http.ResponseException
import com.zalnerex.launcher.common.widget.CustomToast
import io.reactivex.disposables.CompositeDisposable

class MyLogoutObserver<T>(private val compositeDisposable: CompositeDisposable? = null) : MyObserver<T>(compositeDisposable) {

    companion object {
        const val CODE_FREQUENT_LOGOUT = 400020003
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        onLogoutError(e)
    }

    private fun onLogoutError(e: Throwable) {
        if (e is ResponseException) {
            val response = e.response
            val restfulError = response.restfulError
            // A parsed restful error's code takes precedence over the response's own code when
            // present.
            val errorCode = if (restfulError != null) restfulError.code else response.code
            if (errorCode == CODE_FREQUENT_LOGOUT) {
                // Falls back to the raw response body when there is no parsed error or its msg is
                // null.
                val message = restfulError?.msg ?: response.responseBody
                CustomToast.showToast(message)
            }
        }
    }
}
