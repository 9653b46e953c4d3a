/*
 * Enumerates the two banner kinds, UNTR and NOTICE.
 */
package com.zalnerex.launcher.common.data.entity

enum class BannerType  {
    UNTR,
    NOTICE
}
