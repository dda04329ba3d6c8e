/*
 * An immutable data class that implements MediatorConfig with the four per-ad-type configs.
 */
package com.lorrafen.ads.mediator.config

/**
 * Rewarded comes before native here, so pass arguments by name.
 */
internal data class MediatorConfigImpl(
    override val bannerMediatorConfig: AdTypeMediatorConfig,
    override val interMediatorConfig: AdTypeMediatorConfig,
    override val rewardedMediatorConfig: AdTypeMediatorConfig,
    override val nativeMediatorConfig: AdTypeMediatorConfig
) : MediatorConfig
