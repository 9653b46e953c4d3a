package com.xh.response.libcommon.base

/** The success handler of SimpleRequest: the value is taken, nothing more is done with it. */
internal class SimpleSuccessHandler : suspend (Int) -> Unit {
    override suspend fun invoke(value: Int) {
    }
}
