/*
 * Response holding an unread count, which defaults to 0 when not passed.
 */
package com.xh.module.taskrewardstu.modules.notification

data class UnReadResp(val total: Int? = 0)
