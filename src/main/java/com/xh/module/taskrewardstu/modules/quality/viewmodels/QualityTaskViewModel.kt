package com.xh.module.taskrewardstu.modules.quality.viewmodels

import com.xh.module.taskrewardstu.base.BaseRequestModel

/**
 * 类描述：素质任务view model
 */
class QualityTaskViewModel : BaseRequestModel() {


}
