/*
 * Per-class lock, holiday and period configuration that can be refreshed in place.
 */
package com.zalnerex.launcher.common.data.entity

data class ClassModeConfigResponse(
    var classId: Long? = null,
    var className: String? = null,
    var classType: Int? = null,
    var locked: Boolean? = false,
    var periodConfigs: List<PeriodConfig> = emptyList(),
    var holidayCancel: Boolean? = false,
    var unlockUntil: Long? = null
) {
    /**
     * Overwrites the lock, holiday, unlock-until and period fields from ccr but keeps this
     * object's class ID, name and type. It then returns this so calls can be chained.
     */
    fun update(ccr: ClassModeConfigResponse): ClassModeConfigResponse {
        this.locked = ccr.locked
        this.holidayCancel = ccr.holidayCancel
        this.unlockUntil = ccr.unlockUntil
        this.periodConfigs = ccr.periodConfigs
        return this
    }
}
