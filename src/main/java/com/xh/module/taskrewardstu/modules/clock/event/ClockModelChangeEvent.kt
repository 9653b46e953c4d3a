/*
 * Carries the chosen clock display mode between clock screens.
 */
package com.xh.module.taskrewardstu.modules.clock.event

data class ClockModelChangeEvent(val model: Int) {
    companion object {
        const val MODEL_WATCH = 11
        const val MODEL_TEXT = 10
    }
}
