/*
 * Holds the star count and content parsed from type "2" pushes.
 */
package com.xh.module.taskrewardstu.modules.reciver

data class StarBean(
    val star: Int,
    val content: String
)
