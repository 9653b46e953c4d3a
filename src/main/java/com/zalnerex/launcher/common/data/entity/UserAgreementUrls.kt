/*
 * Mutable holder for five agreement and policy URLs; each stays null until assigned.
 */
package com.zalnerex.launcher.common.data.entity

class UserAgreementUrls {
    var childPrivacyAgreementUrl: String? = null
    var jointAgreementUrl: String? = null
    var userAgreementUrl: String? = null
    var userBizRequestUrl: String? = null
    var userPrivacyAgreementUrl: String? = null
}
