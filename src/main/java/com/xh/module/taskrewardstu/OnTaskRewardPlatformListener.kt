package com.xh.module.taskrewardstu

/**
 * description: 平台透传给任务商城Module的接口
 */
interface OnTaskRewardPlatformListener {

  /**
   * 跳转智慧课堂APP
   */
  fun launchAiClassroomAPP(classroomId: String)

  /**
   * 跳转质优课素课
   */
  fun launchQualityApp(qualityType: Int, qualityId: String)

  /**
   * 跳转第三方APP
   */
  fun checkLaunchApp(
    packageName: String,
    defAppName: String,
    success: (String) -> Unit,
    error: ((String, String) -> Unit)? = null
  )

}
