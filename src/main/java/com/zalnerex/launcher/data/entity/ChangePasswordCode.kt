/*
 * Carries one mutable, non-null code string that starts empty until callers assign it.
 */
package com.zalnerex.launcher.data.entity

class ChangePasswordCode{
    var code: String = ""
}
