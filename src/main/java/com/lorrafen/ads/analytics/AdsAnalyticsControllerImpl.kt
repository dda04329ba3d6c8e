/*
 * Builds the ads-side analytics controller from injected trackers and passes every general
 * analytics member through to the supplied AnalyticsControllerExt by delegation. The @Keep
 * trackers are only stored, never called here. The one live path is config: assigning it runs
 * ConfigObserver, which pushes a changed value into the average-event manager.
 */
package com.lorrafen.ads.analytics

import androidx.annotation.Keep
import com.lorrafen.ads.analytics.config.AnalyticsConfig
import com.lorrafen.ads.analytics.di.AdsAnalyticsControllerDi
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class AdsAnalyticsControllerImpl(
    params: AdsAnalyticsControllerDi,
    analyticsController: AnalyticsControllerExt
) : AdsAnalyticsControllerExt, AnalyticsControllerExt by analyticsController {

    @Keep
    private val adBlockTracker = params.adBlockTracker

    @Keep
    private val abTestWaterfallTracker = params.abTestWaterfallTracker

    @Keep
    private val revenueTracker = params.revenueTracker

    /**
     * The only dependency this class writes to, and only from ConfigObserver.
     */
    private val avgEventManager = params.avgEventManager

    override val commonInfoProvider = params.commonInfoProvider

    override val orientationInfoProvider = params.orientationInfoProvider

    /**
     * afterChange runs only on assignment, so initialConfig is not pushed to avgEventManager by
     * this observer.
     */
    override var config: AnalyticsConfig by ConfigObserver(params.initialConfig)

    /**
     * Observes analytics configuration updates to properly apply them across implementations.
     */
    private inner class ConfigObserver(initialValue: AnalyticsConfig) :
        ObservableProperty<AnalyticsConfig>(initialValue) {

        override fun afterChange(
            property: KProperty<*>,
            oldValue: AnalyticsConfig,
            newValue: AnalyticsConfig
        ) {
            // An equal config is skipped; a new one gives the 7-day average targets their new
            // values.
            if (oldValue != newValue) {
                avgEventManager.config = newValue
            }
        }
    }
}
