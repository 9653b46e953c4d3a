package com.xh.response.libcommon.base.core

import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.pribelio.http.exception.BusinessBean
import com.pribelio.http.exception.XhNetException
import com.xh.response.libcommon.base.LibBaseViewModel
import com.xh.response.libcommon.helper.GsonHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Runs the flow in the view model's scope with the loading dialog shown, and hands its outcome
 * to the handlers set in block.
 */
fun <T> LibBaseViewModel.request(flow: Flow<T>, block: ViewModelReqBuilder<T>.() -> Unit): Job =
    launchRequest(this, flow, true, block)

/** As request, without the loading dialog. */
fun <T> LibBaseViewModel.requestNoLoading(flow: Flow<T>, block: ViewModelReqBuilder<T>.() -> Unit): Job =
    launchRequest(this, flow, false, block)

@JvmName("requestOf")
fun <T> request(vm: LibBaseViewModel, flow: Flow<T>, block: ViewModelReqBuilder<T>.() -> Unit): Job =
    launchRequest(vm, flow, true, block)

@JvmName("requestNoLoadingOf")
fun <T> requestNoLoading(vm: LibBaseViewModel, flow: Flow<T>, block: ViewModelReqBuilder<T>.() -> Unit): Job =
    launchRequest(vm, flow, false, block)

private fun <T> launchRequest(
    vm: LibBaseViewModel,
    source: Flow<T>,
    loading: Boolean,
    block: ViewModelReqBuilder<T>.() -> Unit
): Job {
    val builder = ViewModelReqBuilder<T>().apply(block)
    return vm.viewModelScope.launch {
        if (loading) vm.loadingLiveData.value = LibBaseViewModel.LoadingState(true)
        try {
            flow {
                source.catch { e ->
                    val bean = (e as? XhNetException)?.let { businessBeanOf(it) }
                    val handler = bean?.let { builder.businessCodes[it.code] }
                    if (handler != null) handler(this, bean, e as XhNetException) else throw e
                }.collect { emit(it) }
            }.catch { e ->
                when {
                    builder.error != null -> builder.error!!.invoke(e)
                    builder.catch != null -> builder.catch!!.invoke(e)
                    else -> vm.requestFailedLiveData.value = arrayOf(failTip(e))
                }
            }.collect { value ->
                builder.success?.invoke(value)
            }
        } finally {
            if (loading) vm.loadingLiveData.value = LibBaseViewModel.LoadingState(false)
            builder.completion?.invoke()
        }
    }
}

internal fun businessBeanOf(e: XhNetException): BusinessBean? = try {
    GsonHelper.getGson().fromJson<BusinessBean>(e.failBean.msg, object : TypeToken<BusinessBean>() {}.type)
} catch (t: Throwable) {
    null
}

/** The tip a failure shows: the tip set on the request, the server's message, or the error's. */
internal fun failTip(e: Throwable): String? = when (e) {
    is XhNetException -> e.failBean.tip.takeIf { it.isNotEmpty() } ?: businessBeanOf(e)?.msg ?: e.failBean.httpMsg
    else -> e.message
}
