/*
 * Implements SdkComponents by forwarding settings, remote config and tracker lookups to
 * coreComponents.components on each call, so nothing is cached here.
 */
package app.ads.sdk

import adsmodule.AdsModule
import app.analytics2.AnalyticsManager
import app.analytics2.RevenueTracker
import appsettings.Settings
import clock.AppSessionClock
import core.CoreComponents
import sdkdeps.SdkComponents
import session.SessionTracker
import tracking.Tracker

class SdkComponentsProvider(
    private val settings: SessionTracker,
    private val adComponents: AdsModule,
    private val coreComponents: CoreComponents
) : SdkComponents {
    override fun getSettings(): Settings {
        return coreComponents.components.getSettings()
    }

    override fun getRemoteConfig(): AppSessionClock {
        return coreComponents.components.getRemoteConfig()
    }

    /**
     * Unlike the other getters, this does not go through coreComponents; it returns the
     * AnalyticsManager object itself.
     */
    override fun getDispatcher(): RevenueTracker {
        return AnalyticsManager
    }

    override fun getTracker(): Tracker {
        return coreComponents.components.getTracker()
    }
}
