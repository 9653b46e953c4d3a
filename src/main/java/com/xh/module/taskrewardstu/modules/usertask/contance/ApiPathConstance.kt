/*
 * Holds relative endpoint paths as Java format templates. Each %d must be filled with an integer
 * id and each %s with any value that is rendered as text. Where a path has two placeholders, they
 * are filled in the order they appear: the user segment first, then the student.
 */
package com.xh.module.taskrewardstu.modules.usertask.contance

object ApiPathConstance {
    // 获取所有分类
    const val API_STANDARD_LIB_TASK = "/api/v1/library/task/users/%d/sample/list"

    //我的分类获取
    const val API_ALL_USER_TASK = "/api/v1/library/task/users/%d/studentId/%d/list/all"

    //从我的常用获取创建新的任务
    const val API_CREATE_MY_TASK = "/api/v1/library/task/users/%d/studentId/%d/create"

    //复制任务到学生
    const val API_COPY_TASK = "/api/v1/daily/task/users/%d/create/batch"

    //编辑任务
    const val API_BATCH_EDIT_TASK = "/api/v2/daily/tasks/%s/edit/batch"

    //删除任务
    const val API_BATCH_DELETE_TASK = "/api/v1/daily/tasks/%s/delete/batch"

    // 获取用户星星
    const val API_USER_STAR = "/api/v1/students/%d/stars"

    /**
     * Takes %s rather than %d, so the user segment accepts any value rendered as text.
     */
    const val API_REPEAT_CHECK_TASK = "/api/v1/daily/task/users/%s/repeat/check"

    const val API_USER_GRADE = "/api/v1/configure/users/%d/student/%d/info"

    /**
     * Same path shape as API_COPY_TASK, but under the v2 prefix.
     */
    const val API_COPY_TASK_V2 = "/api/v2/daily/task/users/%d/create/batch"
}
