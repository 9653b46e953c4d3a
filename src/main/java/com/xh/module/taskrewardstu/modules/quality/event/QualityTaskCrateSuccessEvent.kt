package com.xh.module.taskrewardstu.modules.quality.event

import com.xh.module.taskrewardstu.modules.quality.QualityTaskTypeEnum

/**
 * Description: 任务创建成功
 */
data class QualityTaskCrateSuccessEvent(val type: QualityTaskTypeEnum)
