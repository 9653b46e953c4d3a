/*
 * Carries a catalog's id, name and book id, all nullable; it is Serializable with a fixed version
 * id.
 */
package com.xh.module.taskrewardstu.modules.quality.bean

import java.io.Serializable

data class QualityCatalogBean(
    var catalogId: String? = null,
    var catalogName: String? = null,
    var bookId: String? = null
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -51L
    }
}
