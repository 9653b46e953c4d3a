package com.xh.response.libcommon.extension

import com.pribelio.http.exception.XhNetException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/** Gives a refused request's failure the tip to show, and lets it go on. */
fun <T> Flow<T>.catchXhNetTip(tip: String): Flow<T> = catch { e ->
    if (e is XhNetException && e.failBean.tip.isEmpty()) e.failBean.tip = tip
    throw e
}

/** Hands a failure of the given type to block (which may rethrow or emit); others go on. */
@Suppress("UNCHECKED_CAST")
fun <T, E : Throwable> Flow<T>.catchInstance(type: Class<E>, block: suspend kotlinx.coroutines.flow.FlowCollector<T>.(E) -> Unit): Flow<T> =
    catch { e ->
        if (type.isInstance(e)) block(e as E) else throw e
    }
