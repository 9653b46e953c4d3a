/*
 * Groups student wrappers into control, disabled and temporarily disabled lists, each nullable.
 */
package com.zalnerex.launcher.control.v2.data

data class StudentAuthResWarp(val controlList: List<StudentAuthWarp>? = null,
                              val disabledList: List<StudentAuthWarp>? = null,
                              val temporaryDisabledList: List<StudentAuthWarp>? = null
)
