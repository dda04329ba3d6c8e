/*
 * Gives BaseCloseClickIgnoredConfigMapper the interstitial flag and networks from the
 * close-click-ignored safety section and a constant show time.
 */
package com.lorrafen.ads.config.mapper.safety

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.mapper.validateBoolean

internal class CloseClickIgnoredInterstitialConfigMapper : BaseCloseClickIgnoredConfigMapper() {

    override fun AdsConfigDto?.isEnabled(): Boolean {
        return this?.safetyConfig?.closeClickIgnoredConfigDto?.isInterEnabled.validateBoolean(
            false
        )
    }

    override fun AdsConfigDto?.getNetworks(): Set<AdNetwork> {
        // Without a config, section or list, the elvis branch returns an empty set rather than
        // null.
        return this?.safetyConfig?.closeClickIgnoredConfigDto?.interNetworks
            ?.map(AdNetwork.Companion::fromString)
            ?.toSet()
            ?: setOf()
    }

    override fun AdsConfigDto?.getTimeShowMillis(): Long = 5000L
}
