/*
 * Request setup that maps business code 10 to a handler that ignores it and installs
 * SimpleSuccessHandler for successful results.
 */
package com.xh.response.libcommon.base

import com.xh.response.libcommon.base.core.ViewModelReqBuilder

internal object SimpleRequest : ViewModelReqBuilder<Int>.() -> Unit {
    override fun invoke(builder: ViewModelReqBuilder<Int>) {
        builder.apply {
            onBusinessCode(
                10, SimpleBusinessCodeHandler()
            )
            success(SimpleSuccessHandler())
        }
    }
}
