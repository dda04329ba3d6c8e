/*
 * Implements AdProvider by forwarding settings and session-clock lookups to the provider held in
 * the bidding ComponentsHolder. Revenue tracking does not go through that holder: it always
 * returns the AnalyticsManager object.
 */
package a9

import e4.AdProvider
import e5.PriceCeiling
import app.analytics2.AnalyticsManager
import app.analytics2.RevenueTracker
import g4.ComponentsHolder
import gl.AppSessionClock
import m1.AdSettings
import q8.AdConfig2
import x1.AnalyticsProvider
import ads.maxbidding.rewarded.RewardedSettings

internal class ProviderAdapter(
    val network: AdConfig2,
    val settings: RewardedSettings,
    val bidding: ComponentsHolder,
    val priceCeiling: PriceCeiling,
    val analytics: AnalyticsProvider,
) : AdProvider {

    override fun getSettings(): AdSettings {
        return bidding.provider.getSettings()
    }

    override fun getSessionClock(): AppSessionClock {
        return bidding.provider.getSessionClock()
    }

    override fun getRevenueTracker(): RevenueTracker {
        return AnalyticsManager
    }
}
