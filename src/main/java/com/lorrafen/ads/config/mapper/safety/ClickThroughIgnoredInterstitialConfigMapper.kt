/*
 * Feeds BaseClickThroughIgnoredConfigMapper the interstitial settings from the
 * click-through-ignored safety section of the config, plus a fixed show time.
 */
package com.lorrafen.ads.config.mapper.safety

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.mapper.validateBoolean

internal class ClickThroughIgnoredInterstitialConfigMapper : BaseClickThroughIgnoredConfigMapper() {

    override fun AdsConfigDto?.isEnabled(): Boolean {
        return this?.safetyConfig?.clickThroughIgnoredConfigDto?.isInterEnabled.validateBoolean(
            false
        )
    }

    override fun AdsConfigDto?.getNetworks(): Set<AdNetwork> {
        return this?.safetyConfig?.clickThroughIgnoredConfigDto?.interNetworks
            ?.map(AdNetwork.Companion::fromString)
            ?.toSet()
            ?: setOf()
    }

    /**
     * Fixed at 5000 ms whatever the config holds, because the receiver is never read.
     */
    override fun AdsConfigDto?.getTimeShowMillis(): Long = 5000L
}
