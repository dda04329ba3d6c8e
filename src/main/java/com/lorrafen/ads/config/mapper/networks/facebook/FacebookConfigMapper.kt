/*
 * Builds the Facebook network config from the DTO, combining the app id with the interstitial and
 * rewarded pre-bid configs.
 */
package com.lorrafen.ads.config.mapper.networks.facebook

import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.networks.facebook.config.FacebookConfig
import com.lorrafen.ads.networks.facebook.config.FacebookConfigImpl

internal class FacebookConfigMapper(
    private val preBidInterstitialMapper: FacebookPreBidInterstitialConfigMapper = FacebookPreBidInterstitialConfigMapper(),
    private val preBidRewardedMapper: FacebookPreBidRewardedConfigMapper = FacebookPreBidRewardedConfigMapper()
) {

    fun map(dto: AdsConfigDto?): FacebookConfig {
        val facebookConfigDto = dto?.networksConfig?.facebookConfig

        val interstitialConfig = preBidInterstitialMapper.map(dto)
        val rewardedConfig = preBidRewardedMapper.map(dto)
        // A missing Facebook section or app id collapses to an empty string, which keeps the
        // network disabled.
        val appId = facebookConfigDto?.appId ?: ""
        val isPreBidEnabled = interstitialConfig.isEnabled || rewardedConfig.isEnabled
        return FacebookConfigImpl(
            isEnabled = appId.isNotEmpty() && isPreBidEnabled,
            appId = appId,
            preBidInterstitialConfig = interstitialConfig,
            preBidRewardedConfig = rewardedConfig
        )
    }
}
