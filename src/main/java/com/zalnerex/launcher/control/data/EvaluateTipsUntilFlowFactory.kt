/*
 * Each call creates a new shared flow of longs that replays its latest value.
 */
package com.zalnerex.launcher.control.data

import kotlinx.coroutines.flow.MutableSharedFlow

internal val EvaluateTipsUntilFlowFactory:()->MutableSharedFlow<Long> = { MutableSharedFlow(1) }
