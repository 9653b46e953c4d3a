package com.xh.module.taskrewardstu.modules.quality.event

import com.xh.module.taskrewardstu.modules.quality.QualityTaskTypeEnum
import com.xh.module.taskrewardstu.modules.quality.helper.QualityTaskRangeHelper
import com.xh.module.taskrewardstu.modules.quality.widget.catalog.bean.CatalogWarp

/**
 * Description: 选择范围结果
 */
data class QualitySelectRangeResultEvent(
    val type: QualityTaskTypeEnum,
    val range: QualityTaskRangeHelper.SelectRange? = null,
    val bookId: String? = null,
    val bookName: String? = null,
    val catalogs: List<CatalogWarp>? = null
)
