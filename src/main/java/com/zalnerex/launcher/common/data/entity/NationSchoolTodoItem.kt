/*
 * Immutable to-do entry; only businessId lacks a default, while type defaults to -1 and expired to
 * true.
 */
package com.zalnerex.launcher.common.data.entity

data class NationSchoolTodoItem constructor(
        val startActivityUri: String = "",
        val additionalDisplayInfo: String = "",
        val time: String = "",
        val title: String = "",
        val todoBusinessId: String = "",
        val type: Int = -1,
        val expired: Boolean = true,
        val businessId: String)
