/*
 * Immutable pair of a banner's display label and its URL.
 */
package com.zalnerex.launcher.common.data.entity

data class BannerDetail(val label: String,val url: String)
