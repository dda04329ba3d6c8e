/*
 * Gives the banner unit id and parameters from the Applovin post-bid config, or an empty id or map
 * when any level is missing.
 */
package app.adsettings

import com.lorrafen.ads.AdLoadType
import settings.AdSettings

class BannerConfig(adType: AdLoadType) : AdNetworkConfig(adType) {

    override fun AdSettings?.getUnitId(): String =
        this?.adsConfig?.applovinConfig?.postBidConfig?.bannerAdUnitId ?: ""

    override fun AdSettings?.getUnitParams(): Map<String, String> =
        this?.adsConfig?.applovinConfig?.postBidConfig?.bannerParams ?: emptyMap()

}
