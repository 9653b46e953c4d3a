/*
 * For a valid mode, asks the repository to refresh that mode's detail for the session user, then
 * publishes the mode on selectedControlMode.
 */
package com.zalnerex.launcher.control.data

import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.db.room.entities.ControlMode

suspend fun selectedStudentControlMode(
    mode: ControlMode, repository: ControlRepository
) {
    if (mode.isValidMode()) {
        repository.refreshControlModeDetail(SessionData.userId, mode.modeId)
    }
    ControlRepository.selectedControlMode.emit(mode)
}
