/*
 * Supplies the DigitalTurbine banner adapter with shared services: analytics, clock and SDK
 * wrapper are read from coreComponents.adComponents on every access rather than cached.
 */
package app.ads.adapter

import app.analytics2.AnalyticsManager
import app.analytics2.RevenueTracker
import clock.AppSessionClock
import components.BannerComponents
import core.CoreComponents
import digitalturbine.DigitalTurbineBannerSettings
import sdk.SdkWrapper
import tracking.Analytics

internal class BannerNetworkAdapter(
    val adSettings: DigitalTurbineBannerSettings,
    val coreComponents: CoreComponents,
) : BannerComponents {

    override val analytics: Analytics
        get() = coreComponents.adComponents.analytics
    override val calendar: AppSessionClock
        get() = coreComponents.adComponents.calendar
    /**
     * Every instance reports revenue to the single AnalyticsManager object, not to a per-network
     * tracker.
     */
    override val revenueTracker: RevenueTracker
        get() = AnalyticsManager
    override val sdkWrapper: SdkWrapper
        get() = coreComponents.adComponents.sdkWrapper
}
