/*
 * Extensions that run a Flow request in the view model's scope: the caller's builder runs first,
 * errors then go to handleException, and sendRequest also shows progress on start and hides it on
 * completion.
 */
package com.zalnerex.launcher.ext

import androidx.lifecycle.viewModelScope
import com.zalnerex.launcher.common.base.AbsViewModel
import com.zalnerex.launcher.common.widget.CustomToast
import com.zalnerex.launcher.component.MyLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun <T> AbsViewModel.sendRequestNoProgress(flow: Flow<T>, builder: FlowRequestBuilder<T>.() -> Unit): Job {
    return viewModelScope.launch {
        flow.doRequest {
            builder()
            onError {
                handleException(it)
            }
        }
    }
}

fun <T> AbsViewModel.sendRequest(flow: Flow<T>, builder: FlowRequestBuilder<T>.() -> Unit): Job {
    return viewModelScope.launch {
        flow.doRequest {
            builder()
            onStart {
                showProgress()
            }
            onError {
                handleException(it)
            }
            onComplete {
                // Hidden here rather than after launch, since launch returns at once while the
                // request keeps running in the scope.
                hideProgress()
            }
        }
    }
}

fun handleException(throwable: Throwable) {
    MyLog.e("网络异常:${throwable.message}")
    throwable.printStackTrace()
    // A toast appears only for a non-null message, while the log and stack trace are always
    // written.
    throwable.message?.let { message -> CustomToast.showToast(message) }
}
