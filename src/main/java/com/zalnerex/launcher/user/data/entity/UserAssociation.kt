/*
 * Both fields are nullable and default to null, so UserAssociation() with no arguments is valid.
 */
package com.zalnerex.launcher.user.data.entity

data class UserAssociation(
    val relationTitle: String? = null,
    val mobile: String? = null
    )
