package com.xh.module.taskrewardstu.widget

/** Told each frame of a running animation, with its interpolated time (0..1). */
interface IApplyTransformation {
    fun current(interpolatedTime: Float)
}
