/*
 * Each call builds a new shared flow that replays the latest LongTimeAndNightForbid to new
 * subscribers.
 */
package com.zalnerex.launcher.control.data

import com.zalnerex.launcher.common.data.entity.LongTimeAndNightForbid

import kotlinx.coroutines.flow.MutableSharedFlow

internal val ControlModeDetailFlowFactory:()-> MutableSharedFlow<LongTimeAndNightForbid> = { MutableSharedFlow(1) }
