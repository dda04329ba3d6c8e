package com.lorrafen.ads.config.mapper.networks.admob

import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.networks.admob.config.AdMobConfig
import com.lorrafen.ads.networks.admob.config.AdMobConfigImpl

internal class AdMobConfigMapper(
    private val postBidBannerMapper: AdMobPostBidBannerMapper = AdMobPostBidBannerMapper(),
    private val postBidInterstitialMapper: AdMobPostBidInterstitialMapper = AdMobPostBidInterstitialMapper(),
    private val postBidRewardedMapper: AdMobPostBidRewardedMapper = AdMobPostBidRewardedMapper()
) {
    /** AdMob is on when any of its post-bid ad types is. */
    fun map(dto: AdsConfigDto?): AdMobConfig {
        val banner = postBidBannerMapper.map(dto)
        val interstitial = postBidInterstitialMapper.map(dto)
        val rewarded = postBidRewardedMapper.map(dto)
        return AdMobConfigImpl(
            isEnabled = banner.isEnabled || interstitial.isEnabled || rewarded.isEnabled,
            postBidBannerConfig = banner,
            postBidInterstitialConfig = interstitial,
            postBidRewardedConfig = rewarded
        )
    }
}
