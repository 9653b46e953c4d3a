/*
 * Request body for checking a device by its ID. When the IMEI and platform flag are omitted, they
 * are read from the MDM model and ClientConfig.is2C() at construction. Both optional flags stay
 * null unless set.
 */
package com.zalnerex.launcher.common.data.entity

import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.model.ModelFactory

data class CheckDeviceRequest(
    val deviceId: String,
    val imei: String = ModelFactory.getMdmModel().getImei(),
    val tocPlatform: Boolean = ClientConfig.is2C(),
    val verifyRegistrationAble: Boolean? = null,
    val additionalAuthorization: Boolean? = null,
)
