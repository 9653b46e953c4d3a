/*
 * Converts a banner's possibly null string map into a typed value.
 */
package com.zalnerex.launcher.common.data.entity

interface BannerDataAsObject<out T> {
    fun asObject(data: Map<String, String>?): T
}
