/*
 * Base for parsers that turn optional ad settings into auction settings, with shared helpers that
 * clean timeout and floor lists.
 */
package app.adsettings

import auction.AuctionSettings
import checks.ConfigChecks
import price.PriceFloor
import settings.AdSettings
import java.util.concurrent.TimeUnit

abstract class SettingsParser {
    abstract fun AdSettings?.buildSettings(): AuctionSettings

    companion object {
        // Falls back to a single zero timeout when no valid value is left.
        @JvmStatic
        fun List<Long>?.toTimeoutsMillis(): List<Long> {
            // Input is in seconds, so a kept 3 becomes 3000 ms; the fallback gives [0].
            return (this
                ?.filter { ConfigChecks.isValid(it, TimeUnit.SECONDS, 0L) }
                ?.takeIf { it.isNotEmpty() }
                ?: listOf(0L))
                .map {
                    TimeUnit.SECONDS.toMillis(it)
                }
        }

        @JvmStatic
        fun List<Double>?.toPriceFloors(): List<PriceFloor> {
            // Floors below 0.01 are dropped, so [0.0, 0.5] yields one PriceFloor of 0.5, and null
            // yields none.
            return this
                ?.mapNotNull { it.takeIf { price -> price >= 0.01 } }
                ?.map { PriceFloor(it) }
                ?: emptyList()
        }
    }
}
