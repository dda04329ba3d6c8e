/*
 * Bundles the interstitial request manager, stats, price ceiling, analytics, tracker and event bus
 * into one ProviderDependencies. It forwards the app tracker and session clock to network.provider
 * and reports revenue to AnalyticsManager.
 */
package ads.bid

import ads.analytics.AdAnalytics
import ads.ceiling.PriceCeiling
import ads.common.CommonAdComponents
import ads.events.AdEventBus
import ads.max.interstitial.InterstitialStats
import ads.provider.ProviderDependencies
import ads.requests.AdRequestManager
import ads.tracking.AdTracker
import app.analytics2.AnalyticsManager
import app.analytics2.RevenueTracker
import app.session.AppSessionClock
import app.tracking.AppTracker

internal class PriceCeilingComponents(
    val adRequests: AdRequestManager,
    val stats: InterstitialStats,
    val network: CommonAdComponents,
    val priceCeiling: PriceCeiling,
    val analytics: AdAnalytics,
    val tracker: AdTracker,
    val eventBus: AdEventBus
) : ProviderDependencies {

    /**
     * Each read returns the shared AnalyticsManager object rather than a tracker held by this
     * instance.
     */
    override val dispatcher: RevenueTracker
        get() = AnalyticsManager

    override fun appTracker(): AppTracker {
        return network.provider.appTracker()
    }

    override fun sessionClock(): AppSessionClock {
        return network.provider.sessionClock()
    }
}
