/*
 * Maps the interstitial fields of a config's broken-render safety section into the enabled flag,
 * network set and show time that the base mapper asks for.
 */
package com.lorrafen.ads.config.mapper.safety

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.mapper.validateBoolean

internal class BrokenRenderInterstitialConfigMapper : BaseBrokenRenderConfigMapper() {

    override fun AdsConfigDto?.isEnabled(): Boolean {
        // A null config, safety section or DTO passes null on to validateBoolean together with
        // false.
        return this?.safetyConfig?.brokenRenderConfigDto?.isInterEnabled.validateBoolean(false)
    }

    override fun AdsConfigDto?.getNetworks(): Set<AdNetwork> {
        return this?.safetyConfig?.brokenRenderConfigDto?.interNetworks
            ?.map(AdNetwork.Companion::fromString)
            ?.toSet()
            ?: setOf()
    }

    override fun AdsConfigDto?.getTimeShowMillis(): Long = 2000L
}
