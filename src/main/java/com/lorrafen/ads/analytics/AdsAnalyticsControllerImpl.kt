package com.lorrafen.ads.analytics

import adnetworks.AdNetworksHolder
import analyticsconfig.AnalyticsConfig
import analyticsparams.AdsAnalyticsControllerParams
import androidx.annotation.Keep
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class AdsAnalyticsControllerImpl(
    params: AdsAnalyticsControllerParams
) {

    @Keep
    private val abTestWaterfallTracker = params.abTestWaterfallTracker

    @Keep
    private val revenueTracker = params.revenueTracker

    @Keep
    private val revenueNImpressionTracker = params.revenueNImpressionTracker

    private val configRepository = params.configRepository

    /**
     * Only reassigning config runs afterChange; the initial value passed to ConfigObserver does
     * not.
     */
    var config: AnalyticsConfig by ConfigObserver(params.initialConfig)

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
            // An equal config is skipped, so it neither flushes impressions nor resets the enabled
            // networks.
            if (oldValue != newValue) {
                revenueNImpressionTracker.apply {
                    val newThreshold = newValue.impressionsThreshold()
                    // Pending impressions are sent and reset only on a real threshold change,
                    // before the new threshold is stored.
                    if (impressionsThreshold != newThreshold) {
                        sendAndReset(newThreshold)
                    }
                    impressionsThreshold = newThreshold
                }

                // Apply adapters setting.
                AdNetworksHolder.enabledNetworks = newValue.adapters()
            }
        }
    }
}
