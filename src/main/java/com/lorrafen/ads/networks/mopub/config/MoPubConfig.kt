package com.lorrafen.ads.networks.mopub.config

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.AdNetworkConfig
import com.lorrafen.ads.config.mapper.networks.mopub.MoPubConfigMapper
import com.lorrafen.ads.networks.mopub.mediator.config.MoPubMediatorConfig

/**
 * Config parameters for mopub.
 */
interface MoPubConfig : AdNetworkConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.MOPUB

    /**
     * Attempt timeout in milliseconds for mopub banner.
     */
    val bannerAttemptTimeoutMillis: Long

    /**
     * Attempt timeout in milliseconds for mopub interstitial.
     */
    val interAttemptTimeoutMillis: Long

    /**
     * Attempt timeout in milliseconds for mopub rewarded.
     */
    val rewardedAttemptTimeoutMillis: Long

    /**
     * Attempt timeout in milliseconds for mopub native ad.
     */
    val nativeAdAttemptTimeoutMillis: Long

    /**
     * @return MoPub mediator configuration.
     */
    val mediatorConfig: MoPubMediatorConfig

    /**
     * @return true, if appropriate adProvider is enabled.
     */
    override fun isEnabled(adType: AdType, adProvider: AdProvider): Boolean {
        return when (adProvider) {
            AdProvider.MEDIATOR -> mediatorConfig.isEnabled(adType)
            // MoPub is only used through the mediator. Prebid and postbid are always disabled for
            // it.
            AdProvider.PREBID, AdProvider.POSTBID -> false
        }
    }

    /**
     * @param adNetwork mopub partner id
     * @return true, if partner is enabled
     */
    fun isPartnerEnabled(adNetwork: AdNetwork): Boolean

    companion object {
        /**
         * Defaults come from mapping a null source, so they are whatever MoPubConfigMapper uses
         * when input is absent.
         */
        fun empty(): MoPubConfig = MoPubConfigMapper().map(null)
    }
}
