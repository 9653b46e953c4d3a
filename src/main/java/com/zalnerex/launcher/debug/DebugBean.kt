/*
 * Holds a debug entry's label, tap action, optional color and type.
 */
package com.zalnerex.launcher.debug

import android.view.View

/**
 * DebugBean
 */
class DebugBean(val name: String, val click: (View) -> Unit) {
    var color: String? = null
    var type: Int = 0
}
