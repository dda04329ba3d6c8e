/*
 * Adapts a CoreComponents to the AdComponents interface. The logger, session clock and session
 * tracker getters re-read adSource.components on every access rather than caching them, so a
 * component replaced inside the source is picked up without rebuilding this object.
 */
package app.ads.provider

import app.ads.components.AdComponents
import app.ads.core.CoreComponents
import app.analytics2.AnalyticsManager
import app.analytics2.RevenueTracker
import app.logger.Logger
import app.session.AppSessionClock
import app.session.SessionTracker
import applovin.banner.ApplovinBannerSettings

/**
 * Passes essential components (logger, session etc) from the specified
 * [adSource], the revenue tracker is always [AnalyticsManager]
 */
internal class DelegatingAdComponents(
    private val settings: ApplovinBannerSettings,
    private val adSource: CoreComponents,
) : AdComponents {

    override val logger: Logger
        get() = adSource.components.logger

    override val sessionProvider: AppSessionClock
        get() = adSource.components.sessionProvider

    override val revenueTracker: RevenueTracker
        get() = AnalyticsManager

    override val sessionTracker: SessionTracker
        get() = adSource.components.sessionTracker

}
