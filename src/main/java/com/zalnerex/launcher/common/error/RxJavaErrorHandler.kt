/*
 * Filters RxJava errors. A throwable whose exact class is in catchTypes is only logged, any other
 * throwable is rethrown, and a null one becomes a NullPointerException.
 */
package com.zalnerex.launcher.common.error

import com.zalnerex.launcher.common.http.ResponseException
import com.zalnerex.launcher.component.MyLog
import io.reactivex.functions.Consumer

class RxJavaErrorHandler : Consumer<Throwable> {

    private val catchTypes = hashSetOf<Class<*>>(
            ResponseException::class.java
    )


    @Throws(Exception::class)
    override fun accept(t: Throwable?) {
        if (t == null) {
            throw NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.")
        }
        // The match is on the exact class, so a subclass of ResponseException is rethrown rather
        // than logged.
        if (catchTypes.contains(t.javaClass)) {
            MyLog.e("[Lc]::Error", "Rxjava 未捕获异常，case by $t")
        } else {
            throw t
        }
    }
}
