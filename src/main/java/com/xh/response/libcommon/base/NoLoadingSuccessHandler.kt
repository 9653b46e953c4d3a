package com.xh.response.libcommon.base

/** The success handler of NoLoadingRequest: the value is taken, nothing more is done with it. */
internal class NoLoadingSuccessHandler : suspend (Int) -> Unit {
    override suspend fun invoke(value: Int) {
    }
}
