package com.zalnerex.launcher.common.error

import android.os.DeadObjectException
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager

/**
 * A dead binder (the MDM service died) in a logged error: binds the MDM service again.
 */
class DeadObjectExceptionHandler : ThrowableHandler {
    override fun handleException(message: String, tr: Throwable?) {
        var t = tr
        while (t != null) {
            if (t is DeadObjectException) {
                PolicyManager.registerMdm()
                return
            }
            t = t.cause
        }
    }
}
