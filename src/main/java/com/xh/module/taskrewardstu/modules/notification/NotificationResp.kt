/*
 * Response body for a notification list, with an optional content list.
 */
package com.xh.module.taskrewardstu.modules.notification

data class NotificationResp(
    val content: List<NotificationDTO>? = null,
)
