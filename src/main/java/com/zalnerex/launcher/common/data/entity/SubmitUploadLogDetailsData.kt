/*
 * Wraps a non-null list of UploadLogData entries in one object.
 */
package com.zalnerex.launcher.common.data.entity

data class SubmitUploadLogDetailsData(
    var details: List<UploadLogData>
)
