/*
 * Turns the mediator section of the DTO into one ad unit id per format. A format counts as enabled
 * only when its id is non-empty.
 */
package com.lorrafen.ads.config.mapper.networks.mopub

import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.networks.mopub.mediator.config.MoPubMediatorConfig
import com.lorrafen.ads.networks.mopub.mediator.config.MoPubMediatorConfigImpl

internal class MoPubMediatorConfigMapper {

    fun map(dto: AdsConfigDto?): MoPubMediatorConfig {
        val mediatorConfig = dto?.networksConfig?.moPubConfig?.mediatorConfig

        // orEmpty turns a missing DTO level or a null id into an empty string. A missing id and an
        // explicitly empty one therefore both leave that format disabled.
        val bannerAdUnitId: String = mediatorConfig?.bannerAdUnitId.orEmpty()
        val interAdUnitId: String = mediatorConfig?.interAdUnitId.orEmpty()
        val rewardedAdUnitId: String = mediatorConfig?.rewardedAdUnitId.orEmpty()
        val nativeAdUnitId: String = mediatorConfig?.nativeAdUnitId.orEmpty()

        return MoPubMediatorConfigImpl(
            isBannerEnabled = bannerAdUnitId.isNotEmpty(),
            bannerAdUnitId = bannerAdUnitId,
            isInterstitialEnabled = interAdUnitId.isNotEmpty(),
            interstitialAdUnitId = interAdUnitId,
            isRewardedEnabled = rewardedAdUnitId.isNotEmpty(),
            rewardedAdUnitId = rewardedAdUnitId,
            isNativeAdEnabled = nativeAdUnitId.isNotEmpty(),
            nativeAdUnitId = nativeAdUnitId
        )
    }
}
