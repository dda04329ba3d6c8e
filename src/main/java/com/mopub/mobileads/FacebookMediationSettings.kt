package com.mopub.mobileads

import com.mopub.common.MediationSettings

/**
 * Facebook MoPub mediation settings
 * @param localExtras - extra local properties
 */
data class FacebookMediationSettings(
    val localExtras: Map<String, Any>
) : MediationSettings
