/*
 * Supplies bidder components with shared services: analytics and clock are read from
 * networkSettings.adComponents on every access, and revenue always goes to the single
 * AnalyticsManager object.
 */
package app.ads.bidder

import app.analytics2.AnalyticsManager
import app.analytics2.RevenueTracker
import bidder.BidderSettings
import bidding.BidderComponents
import clock.AppSessionClock
import network.NetworkModule
import tracking.Analytics

internal class BidderAdapter(
    val adapterConfig: BidderSettings,
    val networkSettings: NetworkModule,
) : BidderComponents {

    override val analytics: Analytics
        get() = networkSettings.adComponents.analytics
    override val calendar: AppSessionClock
        get() = networkSettings.adComponents.calendar
    override val revenueTracker: RevenueTracker
        get() = AnalyticsManager
}
