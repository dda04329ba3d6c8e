package com.lorrafen.ads.config.mapper.mediator

import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.mapper.validateBoolean
import com.lorrafen.ads.mediator.config.AdTypeMediatorConfig
import com.lorrafen.ads.mediator.config.MediatorConfig
import com.lorrafen.ads.mediator.config.MediatorConfigImpl
import com.lorrafen.ads.networks.mopub.config.MoPubConfig

internal class MediatorConfigMapper {

    /**
     * An ad type goes through the mediator when MoPub serves it and the ad type's "mediator"
     * switch, where the config has one, is on.
     */
    fun map(dto: AdsConfigDto?, moPubConfig: MoPubConfig): MediatorConfig {
        fun config(adType: AdType, switch: Int?) = AdTypeMediatorConfig(
            switch.validateBoolean(true) && moPubConfig.isEnabled(adType, AdProvider.MEDIATOR)
        )
        return MediatorConfigImpl(
            bannerMediatorConfig = config(AdType.BANNER, dto?.bannerConfig?.mediatorConfig?.isEnabled),
            interMediatorConfig = config(AdType.INTERSTITIAL, dto?.interstitialConfig?.mediatorConfig?.isEnabled),
            rewardedMediatorConfig = config(AdType.REWARDED, dto?.rewardedConfig?.mediatorConfig?.isEnabled),
            nativeMediatorConfig = config(AdType.NATIVE, null)
        )
    }
}
