package com.lorrafen.ads.config.mapper.safety

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.safety.adtracker.closeclickignored.config.CloseClickIgnoredConfig
import com.lorrafen.ads.safety.adtracker.closeclickignored.config.CloseClickIgnoredConfigImpl

internal abstract class BaseCloseClickIgnoredConfigMapper {

    fun map(dto: AdsConfigDto?): CloseClickIgnoredConfig = CloseClickIgnoredConfigImpl(
        isEnabled = dto.isEnabled(),
        timeShowMillis = dto.getTimeShowMillis(),
        networks = dto.getNetworks()
    )

    protected abstract fun AdsConfigDto?.isEnabled(): Boolean

    protected abstract fun AdsConfigDto?.getNetworks(): Set<AdNetwork>

    protected abstract fun AdsConfigDto?.getTimeShowMillis(): Long
}
