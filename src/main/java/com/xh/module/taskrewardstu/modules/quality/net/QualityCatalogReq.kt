/*
 * Parameters for a quality catalog request; grade and semester are nullable.
 */
package com.xh.module.taskrewardstu.modules.quality.net

data class QualityCatalogReq(
    val model: Int,
    val scope: Int,
    val grade: Int?,
    val semester: String?
)
