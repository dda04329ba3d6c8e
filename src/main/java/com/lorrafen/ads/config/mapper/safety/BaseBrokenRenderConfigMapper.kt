package com.lorrafen.ads.config.mapper.safety

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.safety.adtracker.brokenrender.config.BrokenRenderConfig
import com.lorrafen.ads.safety.adtracker.brokenrender.config.BrokenRenderConfigImpl

internal abstract class BaseBrokenRenderConfigMapper {

    fun map(dto: AdsConfigDto?): BrokenRenderConfig = BrokenRenderConfigImpl(
        isEnabled = dto.isEnabled(),
        timeShowMillis = dto.getTimeShowMillis(),
        networks = dto.getNetworks()
    )

    protected abstract fun AdsConfigDto?.isEnabled(): Boolean

    protected abstract fun AdsConfigDto?.getNetworks(): Set<AdNetwork>

    protected abstract fun AdsConfigDto?.getTimeShowMillis(): Long
}
