/*
 * Router path strings, each templated onto PATH_TASK_REWARD_BASE, so changing the base moves every
 * route at once. For example, PATH_TASK_DETAIL resolves to /taskRewardStu/task/detail.
 */
package com.xh.module.taskrewardstu.const_

object RoutePathConst {

    /**
     * Arouter base path xxModule
     */
    const val PATH_TASK_REWARD_BASE: String = "/taskRewardStu"

    /**
     * app page
     */
    const val PATH_STUDY_PLAN_WEB: String = "$PATH_TASK_REWARD_BASE/app/web/studyPlan"
    /**
     * The detail and link-detail routes differ only in their last segment.
     */
    const val PATH_DAILY_RECOMMEND_DETAIL: String = "$PATH_TASK_REWARD_BASE/app/dailyRecommend"
    const val PATH_DAILY_RECOMMEND_LINK_DETAIL: String = "$PATH_TASK_REWARD_BASE/app/dailyRecommendLink"

    const val PATH_IMAGE_PREVIEW: String = "$PATH_TASK_REWARD_BASE/image/imagePreview"

    const val PATH_TASK_TREASURE: String = "$PATH_TASK_REWARD_BASE/app/treasure"

    const val PATH_QUALITY_TASK_EDIT: String = "${PATH_TASK_REWARD_BASE}/quality/edit/task"

    /**
     * 任务详情页面
     */
    const val PATH_TASK_DETAIL: String = "${PATH_TASK_REWARD_BASE}/task/detail"
}
