package com.xh.response.libcommon.avatar

import com.xh.response.libcommon.R

/** The avatar drawn for a family member by the title the family gave them. */
object LibUserAvatarHelper {

    fun getResByTitle(title: String?): Int = when {
        title == null -> R.drawable.libcommon_avatar_parent
        title.contains("爸") || title.contains("父") -> R.drawable.libcommon_avatar_father
        title.contains("妈") || title.contains("母") -> R.drawable.libcommon_avatar_mother
        title.contains("爷") || title.contains("奶") || title.contains("公") || title.contains("婆") ->
            R.drawable.libcommon_avatar_elder
        else -> R.drawable.libcommon_avatar_parent
    }
}
