/*
 * One task tip: a type code, optional picture URL and text.
 */
package com.xh.module.taskrewardstu.modules.quality.net

data class QualityTaskTip(
    val type: Int? = null,

    val pictureUrl: String? = null,

    val content: String? = null
)
