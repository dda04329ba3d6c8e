/*
 * Overrides the four MoPub mediator ad unit ids in an ads config with the ids given to the
 * constructor, and returns a new config built with copy at each nesting level. Each id is decided
 * on its own: a supplied id that passes isNotNullOrEmpty wins, otherwise the config's current id
 * stays. Missing networks, MoPub or mediator sections are replaced by default DTOs first, so the
 * result always has a mediator config.
 */
package com.lorrafen.ads.config.interceptor

import com.lorrafen.SampleApi
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.dto.NetworksConfigDto
import com.lorrafen.extensions.isNotNullOrEmpty

@SampleApi
internal class MoPubConfigInterceptor(
    private val bannerAdUnitId: String? = null,
    private val interAdUnitId: String? = null,
    private val rewardedAdUnitId: String? = null,
    private val nativeAdUnitId: String? = null,
) : ConfigInterceptor {

    override fun intercept(config: AdsConfigDto): AdsConfigDto {
        val networksConfig = config.networksConfig

        // For example, if only interAdUnitId is passed to the constructor, the banner, rewarded
        // and native ids keep their values from the config.
        val mediatorConfig = (networksConfig?.moPubConfig?.mediatorConfig
            ?: NetworksConfigDto.MoPubConfigDto.MediatorConfigDto())
            .let { current ->
                current.copy(
                    bannerAdUnitId = bannerAdUnitId.takeIf { it.isNotNullOrEmpty() }
                        ?: current.bannerAdUnitId,
                    interAdUnitId = interAdUnitId.takeIf { it.isNotNullOrEmpty() }
                        ?: current.interAdUnitId,
                    rewardedAdUnitId = rewardedAdUnitId.takeIf { it.isNotNullOrEmpty() }
                        ?: current.rewardedAdUnitId,
                    nativeAdUnitId = nativeAdUnitId.takeIf { it.isNotNullOrEmpty() }
                        ?: current.nativeAdUnitId,
                )
            }

        val moPubConfig = (networksConfig?.moPubConfig
            ?: NetworksConfigDto.MoPubConfigDto())
            .copy(mediatorConfig = mediatorConfig)

        // Only moPubConfig is replaced, and the other networks' settings are copied through
        // unchanged.
        return config.copy(
            networksConfig = (networksConfig ?: NetworksConfigDto())
                .copy(moPubConfig = moPubConfig)
        )
    }
}
