package com.xh.response.libcommon.base

import com.pribelio.http.exception.BusinessBean
import com.pribelio.http.exception.XhNetException
import kotlinx.coroutines.flow.FlowCollector

/**
 * Registered by NoLoadingRequest for business code 10. Nothing is emitted to the collector for
 * that code.
 */
internal class NoLoadingBusinessCodeHandler : FlowCollectorBusinessCode<Int>  {
    // The business code is consumed without any further handling.
    override suspend fun invoke(collector: FlowCollector<Int>, bean: BusinessBean, e: XhNetException) {

    }
}
