/*
 * Combines the banner, interstitial and rewarded Amazon pre-bid mappers with the app key and slot
 * prices into one Amazon config. Each sub-mapper receives the whole DTO. The network is enabled
 * when at least one ad type is enabled and the app key is non-empty.
 */
package com.lorrafen.ads.config.mapper.networks.amazon

import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.networks.amazon.config.AmazonConfig
import com.lorrafen.ads.networks.amazon.config.AmazonConfigImpl

internal class AmazonConfigMapper(
    private val preBidBannerMapper: AmazonPreBidBannerConfigMapper = AmazonPreBidBannerConfigMapper(),
    private val preBidInterstitialMapper: AmazonPreBidInterstitialConfigMapper = AmazonPreBidInterstitialConfigMapper(),
    private val preBidRewardedMapper: AmazonPreBidRewardedConfigMapper = AmazonPreBidRewardedConfigMapper()
) {

    fun map(dto: AdsConfigDto?): AmazonConfig {
        val config = dto?.networksConfig?.amazonConfig

        val bannerConfig = preBidBannerMapper.map(dto)
        val interstitialConfig = preBidInterstitialMapper.map(dto)
        val rewardedConfig = preBidRewardedMapper.map(dto)

        // A missing Amazon section gives an empty key and an empty price map, and the empty key
        // forces isEnabled to false even when a sub-config is enabled.
        val appKey: String = config?.appKey ?: ""
        val priceSlots: Map<String, Float> = config?.priceSlots ?: mapOf()

        val isEnabled = (bannerConfig.isEnabled ||
                interstitialConfig.isEnabled ||
                rewardedConfig.isEnabled) &&
                appKey.isNotEmpty()
        return AmazonConfigImpl(
            isEnabled = isEnabled,
            appKey = appKey,
            slotPrices = priceSlots,

            preBidBannerConfig = bannerConfig,
            preBidInterstitialConfig = interstitialConfig,
            preBidRewardedConfig = rewardedConfig,
        )
    }
}
