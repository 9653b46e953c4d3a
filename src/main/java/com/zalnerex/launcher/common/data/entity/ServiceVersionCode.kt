/*
 * Collects string codes naming service versions; because each is const, it can serve in
 * annotations or as a when branch.
 */
package com.zalnerex.launcher.common.data.entity

object ServiceVersionCode {
    const val CAMPUS_VERSION = "campus_version"
    const val FAMILY_VERSION = "family_version"
    const val ORG_VERSION = "org_version"
    const val ZJY_HIGH_VERSION = "zjy_high_version"
    const val ZJY_VERSION = "zjy_version"
    const val GU_WEN = "gu_wen"
    const val NATIONAL_VERSION = "national_version"
}
