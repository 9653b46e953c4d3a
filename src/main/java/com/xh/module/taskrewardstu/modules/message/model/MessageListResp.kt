/*
 * Wraps a nullable list of MessageDto items from a message list response.
 */
package com.xh.module.taskrewardstu.modules.message.model

import com.xh.module.taskrewardstu.http.response.MessageDto

data class MessageListResp(
    var messageDtoList: List<MessageDto>? = null
)
