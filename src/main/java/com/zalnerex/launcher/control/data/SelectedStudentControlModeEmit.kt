/*
 * Publishes the given control mode on the shared ControlRepository.selectedControlMode flow
 * without loading any detail.
 */
package com.zalnerex.launcher.control.data

import com.zalnerex.launcher.db.room.entities.ControlMode

suspend fun selectedStudentControlMode(mode: ControlMode) {
    ControlRepository.selectedControlMode.emit(mode)
}
