package com.xh.module.taskrewardstu

/**
 * description: 任务商城 - 常量
 */
object TaskRewardStuConst {

  /** 任务商城 - baseUrlKey */
  const val KEY_BASE_URL = "task-reward-stu"

}
