/*
 * Holds lists of H5 page links from a server response and picks one link from each list by its
 * numeric type, which defaults to 2.
 */
package com.xh.module.taskrewardstu.http.response

data class TakeH5UrlResponse(
        val h5UrlList: List<H5Url>? = null,
        val recommendH5Url: List<H5Url>? = null,
        val qualityDetailH5Url: List<H5Url>? = null
) {
    data class H5Url(
            val h5Url: String,
            val type: Int
    )

    fun getUrl(type: Int = 2): String? {
       /**
        * Returns null when the list is null, empty or has no entry of that type; if several
        * entries share the type, the first one wins.
        */
       return h5UrlList?.firstOrNull { it.type == type }?.h5Url
    }
    fun getRecommendUrl(type: Int = 2): String? {
        return recommendH5Url?.firstOrNull { it.type == type }?.h5Url
    }
    fun getQualityDetailUrl(type: Int = 2): String? {
        return qualityDetailH5Url?.firstOrNull { it.type == type }?.h5Url
    }
}
