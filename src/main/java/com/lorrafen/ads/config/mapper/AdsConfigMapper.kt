/*
 * Turns an optional AdsConfigDto into a complete AdsConfig by running one sub-mapper per ad
 * network, per ad format, and for the mediator, safety and analytics settings. map resolves the
 * enabled flag first; when it comes out false the DTO is dropped, so every sub-mapper receives
 * null and builds its part from that. mapInternal then runs the network mappers, indexes their
 * results by network value, and feeds that index and the mediator result into the format mappers.
 * Each sub-mapper defaults to a fresh instance and can be replaced through the constructor.
 */
package com.lorrafen.ads.config.mapper

import com.lorrafen.ads.config.AdNetworkConfig
import com.lorrafen.ads.config.AdsConfig
import com.lorrafen.ads.config.AdsConfigImpl
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.mapper.analytics.AnalyticsConfigMapper
import com.lorrafen.ads.config.mapper.controller.BannerConfigMapper
import com.lorrafen.ads.config.mapper.controller.InterstitialConfigMapper
import com.lorrafen.ads.config.mapper.controller.NativeAdConfigMapper
import com.lorrafen.ads.config.mapper.controller.OpenAdConfigMapper
import com.lorrafen.ads.config.mapper.controller.RewardedConfigMapper
import com.lorrafen.ads.config.mapper.mediator.MediatorConfigMapper
import com.lorrafen.ads.config.mapper.networks.admob.AdMobConfigMapper
import com.lorrafen.ads.config.mapper.networks.amazon.AmazonConfigMapper
import com.lorrafen.ads.config.mapper.networks.bidmachine.BidMachineConfigMapper
import com.lorrafen.ads.config.mapper.networks.facebook.FacebookConfigMapper
import com.lorrafen.ads.config.mapper.networks.inneractive.InneractiveConfigMapper
import com.lorrafen.ads.config.mapper.networks.mopub.MoPubConfigMapper
import com.lorrafen.ads.config.mapper.networks.pubnative.PubNativeConfigMapper
import com.lorrafen.ads.config.mapper.networks.smaato.SmaatoConfigMapper
import com.lorrafen.ads.config.mapper.safety.SafetyConfigMapper

/**
 * Maps [AdsConfigDto] to [AdsConfig].
 */
internal class AdsConfigMapper(
    private val moPubConfigMapper: MoPubConfigMapper = MoPubConfigMapper(),
    private val adMobConfigMapper: AdMobConfigMapper = AdMobConfigMapper(),
    private val amazonConfigMapper: AmazonConfigMapper = AmazonConfigMapper(),
    private val bidMachineConfigMapper: BidMachineConfigMapper = BidMachineConfigMapper(),
    private val facebookConfigMapper: FacebookConfigMapper = FacebookConfigMapper(),
    private val pubNativeConfigMapper: PubNativeConfigMapper = PubNativeConfigMapper(),
    private val smaatoConfigMapper: SmaatoConfigMapper = SmaatoConfigMapper(),
    private val inneractiveConfigMapper: InneractiveConfigMapper = InneractiveConfigMapper(),
    private val mediatorConfigMapper: MediatorConfigMapper = MediatorConfigMapper(),
    private val bannerConfigMapper: BannerConfigMapper = BannerConfigMapper(),
    private val interstitialConfigMapper: InterstitialConfigMapper = InterstitialConfigMapper(),
    private val rewardedConfigMapper: RewardedConfigMapper = RewardedConfigMapper(),
    private val nativeAdConfigMapper: NativeAdConfigMapper = NativeAdConfigMapper(),
    private val openAdConfigMapper: OpenAdConfigMapper = OpenAdConfigMapper(),
    private val analyticsConfigMapper: AnalyticsConfigMapper = AnalyticsConfigMapper(),
    private val safetyConfigMapper: SafetyConfigMapper = SafetyConfigMapper(),
) {

    fun map(dto: AdsConfigDto?): AdsConfig {
        // A null dto gives a null flag here, which validateBoolean then resolves using its true
        // argument.
        val isAdsEnabled = dto?.isEnabled.validateBoolean(true)
        // Disabling discards the whole DTO, not just the flag, so a disabled config ignores any
        // network or format settings the DTO carried; for example, isEnabled false with AdMob
        // settings present still produces an AdMob config mapped from null.
        val validDto = if (isAdsEnabled) {
            dto
        } else {
            null
        }
        return mapInternal(isAdsEnabled, validDto)
    }

    /**
     * The order of steps matters: mediatorConfig needs the mapped MoPub config, and banner,
     * interstitial and rewarded need both mediatorConfig and the network index, so those must be
     * computed first.
     */
    private fun mapInternal(isAdsEnabled: Boolean, dto: AdsConfigDto?): AdsConfig {
        val moPubConfig = moPubConfigMapper.map(dto)
        val adMobConfig = adMobConfigMapper.map(dto)
        val amazonConfig = amazonConfigMapper.map(dto)
        val bidMachineConfig = bidMachineConfigMapper.map(dto)
        val facebookConfig = facebookConfigMapper.map(dto)
        val pubNativeConfig = pubNativeConfigMapper.map(dto)
        val smaatoConfig = smaatoConfigMapper.map(dto)
        val inneractiveConfig = inneractiveConfigMapper.map(dto)

        // Keys each network config by its adNetwork value. setOf drops any config equal to one
        // already added, and toMap keeps the last pair for a repeated key, so two configs sharing
        // a network value leave only the later one in the index.
        val networkConfigs = setOf<AdNetworkConfig>(
            moPubConfig,
            adMobConfig,
            amazonConfig,
            bidMachineConfig,
            facebookConfig,
            pubNativeConfig,
            smaatoConfig,
            inneractiveConfig
        ).map { it.adNetwork.value to it }.toMap()

        // From the network results, the mediator mapper receives only the MoPub config.
        val mediatorConfig = mediatorConfigMapper.map(dto, moPubConfig)
        val bannerConfig = bannerConfigMapper.map(dto, mediatorConfig, networkConfigs)
        val interstitialConfig = interstitialConfigMapper.map(dto, mediatorConfig, networkConfigs)
        val rewardedConfig = rewardedConfigMapper.map(dto, mediatorConfig, networkConfigs)
        // Native ads get the mediator config but not the network index, while open ads, safety and
        // analytics below depend on the DTO alone.
        val nativeAdConfig = nativeAdConfigMapper.map(dto, mediatorConfig)
        val openAdConfig = openAdConfigMapper.map(dto)
        val safetyConfig = safetyConfigMapper.map(dto)
        val analyticsConfig = analyticsConfigMapper.map(dto)

        // isEnabled takes the resolved flag rather than dto.isEnabled, so it still reports the
        // disabled state after the DTO was replaced with null.
        return AdsConfigImpl(
            isEnabled = isAdsEnabled,
            moPubConfig = moPubConfig,
            adMobConfig = adMobConfig,
            amazonConfig = amazonConfig,
            bidMachineConfig = bidMachineConfig,
            facebookConfig = facebookConfig,
            pubNativeConfig = pubNativeConfig,
            smaatoConfig = smaatoConfig,
            inneractiveConfig = inneractiveConfig,
            mediatorConfig = mediatorConfig,
            bannerConfig = bannerConfig,
            interstitialConfig = interstitialConfig,
            rewardedConfig = rewardedConfig,
            nativeAdConfig = nativeAdConfig,
            openAdConfig = openAdConfig,
            safetyConfig = safetyConfig,
            analyticsConfig = analyticsConfig
        )
    }
}
