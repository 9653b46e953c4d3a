/*
 * Holds quality detail text lines; content may be null.
 */
package com.xh.module.taskrewardstu.http.response

data class QualityDetailResponse(
    var content: List<String>?,
)
