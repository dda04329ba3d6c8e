package com.lorrafen.ads.config.mapper.safety

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.safety.adtracker.clickthroughignored.config.ClickThroughIgnoredConfig
import com.lorrafen.ads.safety.adtracker.clickthroughignored.config.ClickThroughIgnoredConfigImpl

internal abstract class BaseClickThroughIgnoredConfigMapper {

    fun map(dto: AdsConfigDto?): ClickThroughIgnoredConfig = ClickThroughIgnoredConfigImpl(
        isEnabled = dto.isEnabled(),
        timeShowMillis = dto.getTimeShowMillis(),
        networks = dto.getNetworks()
    )

    protected abstract fun AdsConfigDto?.isEnabled(): Boolean

    protected abstract fun AdsConfigDto?.getNetworks(): Set<AdNetwork>

    protected abstract fun AdsConfigDto?.getTimeShowMillis(): Long
}
