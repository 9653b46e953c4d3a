/*
 * Pairs a year number with a description; isSelected is mutable and starts false.
 */
package com.zalnerex.launcher.user.data.entity

data class Year (val year: Int, val desc: String, var isSelected: Boolean = false)
