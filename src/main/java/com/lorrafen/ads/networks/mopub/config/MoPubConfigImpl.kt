/*
 * Immutable MoPub config holding the four attempt timeouts, the mediator config and a set of
 * disabled partners.
 */
package com.lorrafen.ads.networks.mopub.config

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.networks.mopub.mediator.config.MoPubMediatorConfig

internal data class MoPubConfigImpl(
    override val bannerAttemptTimeoutMillis: Long,
    override val interAttemptTimeoutMillis: Long,
    override val rewardedAttemptTimeoutMillis: Long,
    override val nativeAdAttemptTimeoutMillis: Long,
    private val disabledPartners: Set<AdNetwork>,
    override val mediatorConfig: MoPubMediatorConfig
) : MoPubConfig {

    /**
     * A partner counts as enabled unless it is listed, so an empty set enables all partners.
     */
    override fun isPartnerEnabled(adNetwork: AdNetwork): Boolean {
        return !disabledPartners.contains(adNetwork)
    }
}
