/*
 * Contract for widgets that re-apply their colors from a theme resource ID.
 */
package com.zalnerex.launcher.theme.widgets

interface Tintable {
    fun tint(themeResId: Int)
}
