/*
 * Inflates control_time_item without attaching it to the parent and runs init on the new holder,
 * both as receiver and as argument. The caller must add holder.view to a parent itself.
 */
@file:JvmName("ControlTimeHolderKt")

package com.zalnerex.launcher.control.v2.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalnerex.launcher.control.R

fun controlTimeHolder(view: ViewGroup, init: ControlTimeHolder.(ControlTimeHolder) -> Unit): ControlTimeHolder {
    val holder = ControlTimeHolder(
        LayoutInflater.from(view.context).inflate(
            R.layout.control_time_item,
            view, false
        )
    )
    init.invoke(holder, holder)
    return holder
}
