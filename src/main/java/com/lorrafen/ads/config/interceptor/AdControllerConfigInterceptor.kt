/*
 * Rewrites the ad-type sections of an ads config from fixed constructor settings, acting as one
 * ConfigInterceptor step that takes a config and returns a changed copy. For each of banner,
 * interstitial, rewarded, native and open ad, a missing section is first filled with that DTO's
 * default instance, and then its isEnabled field is set to 1 or 0 from the matching Boolean.
 * Banner, interstitial and rewarded also have their pre-bid and post-bid sub-configs handled the
 * same way, plus a network list. Nothing changes after construction, so one instance can be
 * applied to many configs.
 */
package com.lorrafen.ads.config.interceptor

import com.lorrafen.SampleApi
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.dto.BannerConfigDto
import com.lorrafen.ads.config.dto.InterstitialConfigDto
import com.lorrafen.ads.config.dto.NativeConfigDto
import com.lorrafen.ads.config.dto.OpenAdConfigDto
import com.lorrafen.ads.config.dto.RewardedConfigDto
import com.lorrafen.ads.config.mapper.networkNames

/**
 * Overrides the enabled flags of each ad type and its pre/post bid configs.
 * A null network set keeps the networks already present in the config.
 */
@SampleApi
internal class AdControllerConfigInterceptor(
    private val bannerEnabled: Boolean = true,
    private val bannerPreBidEnabled: Boolean = true,
    private val bannerPreBidNetworks: Set<AdNetwork>? = null,
    private val bannerPostBidEnabled: Boolean = true,
    private val bannerPostBidNetworks: Set<AdNetwork>? = null,
    private val interstitialEnabled: Boolean = true,
    private val interstitialPreBidEnabled: Boolean = true,
    private val interstitialPreBidNetworks: Set<AdNetwork>? = null,
    private val interstitialPostBidEnabled: Boolean = true,
    private val interstitialPostBidNetworks: Set<AdNetwork>? = null,
    private val rewardedEnabled: Boolean = true,
    private val rewardedPreBidEnabled: Boolean = true,
    private val rewardedPreBidNetworks: Set<AdNetwork>? = null,
    private val rewardedPostBidEnabled: Boolean = true,
    private val rewardedPostBidNetworks: Set<AdNetwork>? = null,
    private val nativeEnabled: Boolean = true,
    private val openAdEnabled: Boolean = true,
) : ConfigInterceptor {
    /**
     * Each enabled flag is always overwritten, so an incoming 0 or 1 is never kept. With all
     * defaults, every section and bid sub-config comes back with isEnabled = 1, and absent
     * sections are created rather than left null. For example, if bannerConfig is null and
     * bannerEnabled = false, the result is BannerConfigDto() with isEnabled = 0, while its pre-bid
     * and post-bid sub-configs, also built from defaults, get isEnabled = 1.
     */
    override fun intercept(config: AdsConfigDto): AdsConfigDto {
        // Only the five ad-type fields are replaced in the copy, and every other field of
        // AdsConfigDto passes through unchanged. In the bid sub-configs, networks comes from
        // networkNames() on the constructor set. Whenever that yields null, the ?: falls back to
        // the networks already in the existing or default sub-config. The native and open ad
        // sections only have their flag changed.
        return config.copy(
            bannerConfig = (config.bannerConfig ?: BannerConfigDto()).copy(
                isEnabled = if (bannerEnabled) 1 else 0,
                preBidConfig = (config.bannerConfig?.preBidConfig
                    ?: BannerConfigDto.PreBidConfigDto()).let { preBidConfig ->
                    preBidConfig.copy(
                        isEnabled = if (bannerPreBidEnabled) 1 else 0,
                        networks = bannerPreBidNetworks.networkNames()
                            ?: preBidConfig.networks
                    )
                },
                postBidConfig = (config.bannerConfig?.postBidConfig
                    ?: BannerConfigDto.PostBidConfigDto()).let { postBidConfig ->
                    postBidConfig.copy(
                        isEnabled = if (bannerPostBidEnabled) 1 else 0,
                        networks = bannerPostBidNetworks.networkNames()
                            ?: postBidConfig.networks
                    )
                }
            ),
            interstitialConfig = (config.interstitialConfig ?: InterstitialConfigDto()).copy(
                isEnabled = if (interstitialEnabled) 1 else 0,
                preBidConfig = (config.interstitialConfig?.preBidConfig
                    ?: InterstitialConfigDto.PreBidConfigDto()).let { preBidConfig ->
                    preBidConfig.copy(
                        isEnabled = if (interstitialPreBidEnabled) 1 else 0,
                        networks = interstitialPreBidNetworks.networkNames()
                            ?: preBidConfig.networks
                    )
                },
                postBidConfig = (config.interstitialConfig?.postBidConfig
                    ?: InterstitialConfigDto.PostBidConfigDto()).let { postBidConfig ->
                    postBidConfig.copy(
                        isEnabled = if (interstitialPostBidEnabled) 1 else 0,
                        networks = interstitialPostBidNetworks.networkNames()
                            ?: postBidConfig.networks
                    )
                }
            ),
            rewardedConfig = (config.rewardedConfig ?: RewardedConfigDto()).copy(
                isEnabled = if (rewardedEnabled) 1 else 0,
                preBidConfig = (config.rewardedConfig?.preBidConfig
                    ?: RewardedConfigDto.PreBidConfigDto()).let { preBidConfig ->
                    preBidConfig.copy(
                        isEnabled = if (rewardedPreBidEnabled) 1 else 0,
                        networks = rewardedPreBidNetworks.networkNames()
                            ?: preBidConfig.networks
                    )
                },
                postBidConfig = (config.rewardedConfig?.postBidConfig
                    ?: RewardedConfigDto.PostBidConfigDto()).let { postBidConfig ->
                    postBidConfig.copy(
                        isEnabled = if (rewardedPostBidEnabled) 1 else 0,
                        networks = rewardedPostBidNetworks.networkNames()
                            ?: postBidConfig.networks
                    )
                }
            ),
            nativeConfig = (config.nativeConfig ?: NativeConfigDto()).copy(
                isEnabled = if (nativeEnabled) 1 else 0,
            ),
            openAdConfig = (config.openAdConfig ?: OpenAdConfigDto()).copy(
                isEnabled = if (openAdEnabled) 1 else 0,
            )
        )
    }
}
