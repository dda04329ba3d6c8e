// Stand-in for the Moloco SDK's MolocoPrivacy: keeps the privacy settings the app passes on.
package com.moloco.sdk.publisher.privacy

object MolocoPrivacy {

    @Volatile
    private var settings = PrivacySettings()

    @JvmStatic
    fun setPrivacy(privacySettings: PrivacySettings) {
        settings = privacySettings
    }

    data class PrivacySettings(
        val isUserConsent: Boolean? = null,
        val isAgeRestrictedUser: Boolean? = null,
        val isDoNotSell: Boolean? = null,
    )
}
