package com.lorrafen.ads.config.mapper.networks.bidmachine

import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.mapper.validateBoolean
import com.lorrafen.ads.networks.bidmachine.config.CriteoConfig

internal class CriteoConfigMapper {

    fun map(dto: AdsConfigDto?): CriteoConfig {
        val criteo = dto?.networksConfig?.bidMachineConfig?.criteoConfig
        val publisherId = criteo?.publisherId.orEmpty()
        return CriteoConfig(
            isEnabled = criteo?.isEnabled.validateBoolean(false) && publisherId.isNotEmpty(),
            publisherId = publisherId,
            bannerAdUnit = criteo?.bannerAdUnitId.orEmpty(),
            interStaticPortAdUnit = criteo?.interStaticPortAdUnitId.orEmpty(),
            interStaticLandAdUnit = criteo?.interStaticLandAdUnitId.orEmpty()
        )
    }
}
