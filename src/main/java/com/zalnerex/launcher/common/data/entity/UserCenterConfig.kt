package com.zalnerex.launcher.common.data.entity

/** The user centre's configurable entries: the growth record (archive) and the notice (note). */
data class UserCenterConfig(
    val archive: ArchiveBean? = null,
    val note: NoteBean? = null
) {
    data class ArchiveBean(
        val isShow: Boolean = false,
        val archivesUrl: String? = null
    )

    data class NoteBean(
        val enable: Boolean = false,
        val content: String? = null
    )
}
