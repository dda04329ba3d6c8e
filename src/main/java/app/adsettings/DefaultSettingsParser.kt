/*
 * Builds auction settings from the primary placement, price floors, auction-only flag and timeouts
 * of the Applovin auction config. The leading flag needs a non-empty placement and floor list; the
 * list is checked before filtering, so floors all below 0.01 still set it.
 */
package app.adsettings

import auction.AuctionSettings
import checks.ConfigChecks
import settings.AdSettings

class DefaultSettingsParser : SettingsParser() {
    override fun AdSettings?.buildSettings(): AuctionSettings {

        val auctionConfig = this?.adsConfig?.applovinConfig?.auctionConfig
        return AuctionSettings(
            auctionConfig?.placement.isNullOrEmpty().not() &&
                    auctionConfig?.priceFloors.isNullOrEmpty().not(),
            auctionConfig?.placement ?: "",
            auctionConfig?.priceFloors.toPriceFloors(),
            ConfigChecks.orDefault(
                false,
                auctionConfig?.auctionOnly
            ),
            auctionConfig?.timeoutConfig?.timeouts.toTimeoutsMillis()
        )
    }
}
