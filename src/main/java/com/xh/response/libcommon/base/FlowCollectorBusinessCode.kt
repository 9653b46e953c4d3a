package com.xh.response.libcommon.base

import com.pribelio.http.exception.BusinessBean
import com.pribelio.http.exception.XhNetException
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles one business code of a refused request: gets the request's collector (to emit a
 * replacement value), the server's business error and the exception.
 */
typealias FlowCollectorBusinessCode<T> = suspend (collector: FlowCollector<T>, bean: BusinessBean, e: XhNetException) -> Unit
