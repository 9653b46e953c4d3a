/*
 * Marks the edition that matches the repository's saved selection in each incoming list. It then
 * saves the list through the local data source and forwards that same list downstream.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.db.room.entities.AppEdition
import kotlinx.coroutines.flow.FlowCollector

/**
 * 标记被选中的应用版本并保存
 *
 * @property downstream FlowCollector<ArrayList<AppEdition>>
 * @property repository UserRepository
 */
class SelectedEditionCollector(
    private val downstream: FlowCollector<ArrayList<AppEdition>>,
    private val repository: UserRepository
) : FlowCollector<ArrayList<AppEdition>> {
    override suspend fun emit(value: ArrayList<AppEdition>) {
        // 标记被选择的版本
        val selectedEdition = repository.getSelectedEdition()
        if (selectedEdition != null) {
            // Editions are matched by id and only the first match is marked; with no saved
            // selection or no match, the list is saved unchanged.
            val item = value.find { it.id == selectedEdition.id }
            item?.isSelected = true
        }
        repository.localDataSource.updateAppEditions(value)
        downstream.emit(value)
    }
}
