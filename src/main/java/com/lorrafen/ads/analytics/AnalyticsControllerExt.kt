package com.lorrafen.ads.analytics

import com.lorrafen.analytics.provider.AnalyticsInfoProvider

/**
 * Adds the providers for shared event params, device orientation and current screen name.
 */
internal interface AnalyticsControllerExt : AnalyticsController {

    /**
     * Provides common params for events.
     */
    val commonInfoProvider: AnalyticsInfoProvider

    /**
     * Provides device orientation.
     */
    val orientationInfoProvider: AnalyticsInfoProvider

    /**
     * Provides current screen name.
     */
    val screenNameProvider: AnalyticsInfoProvider
}
