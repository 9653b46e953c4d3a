package com.xh.module.taskrewardstu.modules.notification

data class NotificationDTO(
    /** 主键ID(对象id） */
    val id: String? = null,
    /** 目标对象ID */
    val targetId: String? = null,
    /** 学生ID */
    val studentId: Long? = null,
    /** 提醒类型 */
    val type: Int? = null,
    /** 内容 */
    val content: String? = null,
    /** 备注 */
    val remark: String? = null,
    /** 高亮标签 */
    val colorText: String? = null,
    /** 是否已读 */
    val read: Boolean? = null,
    /** 创建日期 */
    val createdDate: Long? = null,
)
