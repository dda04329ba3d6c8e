/*
 * Base for the per-format Applovin post-bid config builders. Each subclass reads the unit id and
 * parameters for its own ad format from the settings. createPostBidConfig joins them with the
 * shared enabled check and the auction config into one ApplovinPostBidConfig.
 */
package app.adsettings

import com.lorrafen.ads.AdLoadType
import com.lorrafen.ads.AdNetwork
import app.ads.config.AdUnitConfig
import mediation.AdNetworkConfigBase
import ads.applovin.postbid.ApplovinPostBidConfig
import settings.AdSettings

abstract class AdNetworkConfig(val adType: AdLoadType) : AdNetworkConfigBase<ApplovinPostBidConfig>() {

    private val network = AdNetwork.Applovin
    override fun adNetwork(): AdNetwork = network
    override fun adType(): AdLoadType = adType

    fun createPostBidConfig(adSettings: AdSettings?, mediatorConfig: AdUnitConfig): ApplovinPostBidConfig {
        val unitId = adSettings.getUnitId()
        // Enabled only when the base check passes and a unit id exists; the subclasses return an
        // empty id for null settings, so null settings always give a disabled config.
        val enabled = isEnabled(
            adSettings,
            mediatorConfig,
            emptyMap()
        ) && unitId.isNotEmpty()
        val params = adSettings.getUnitParams()
        val auctionConfig = AdNetworkConfigBase.buildAuctionConfig(
            adSettings,
            adSettings?.adsConfig?.applovinConfig?.postBidConfig,
            this.adType
        )
        return ApplovinPostBidConfig(
            enabled,
            unitId,
            auctionConfig,
            params,
        )
    }

    abstract fun AdSettings?.getUnitId(): String
    abstract fun AdSettings?.getUnitParams(): Map<String, String>
}
