/*
 * Pushes every DayWords value a collected flow emits, null included, into the view model's
 * _dayWords holder.
 */
package com.zalnerex.launcher.home

import com.zalnerex.launcher.common.data.entity.DayWords
import kotlinx.coroutines.flow.FlowCollector

class DayWordsCollector(private val viewModel: HomeViewModel) :
    FlowCollector<DayWords?> {
    override suspend fun emit(value: DayWords?) {
        viewModel._dayWords.value = value
    }
}
