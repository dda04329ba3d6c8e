/*
 * Holds the dependencies of the interstitial controller as public read-only properties. The class
 * has no logic of its own: each constructor argument is exposed unchanged, so wiring a new
 * collaborator means adding one constructor parameter here and passing it wherever the container
 * is built.
 */
package com.lorrafen.ads.controller.interstitial.di

import com.lorrafen.ads.AdStats
import com.lorrafen.ads.analytics.utils.ImpressionIdHolder
import com.lorrafen.ads.bid.BidManager
import com.lorrafen.ads.controller.interstitial.InterstitialCallbackController
import com.lorrafen.ads.controller.interstitial.analytics.InterstitialControllerLogger
import com.lorrafen.ads.controller.interstitial.config.InterstitialConfig
import com.lorrafen.ads.controller.utils.AdControllerToggle
import com.lorrafen.ads.controller.utils.AdRetryTimeout
import com.lorrafen.ads.mediator.MediatorInterstitialManager
import com.lorrafen.ads.postbid.interstitial.InterstitialPostBidManager
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.lifecycle.app.ApplicationTracker
import com.lorrafen.utils.CalendarProvider
import com.lorrafen.web.ConnectionManager

/**
 * Every property is a val, so a collaborator cannot be swapped after construction, and
 * initialConfig is only the starting configuration.
 */
internal class InterstitialControllerDi(
    val toggle: AdControllerToggle,
    val impressionIdHolder: ImpressionIdHolder,
    val retryTimeout: AdRetryTimeout,
    val initialConfig: InterstitialConfig,
    val mediatorInterstitialManager: MediatorInterstitialManager,
    val postBidManager: InterstitialPostBidManager,
    val logger: InterstitialControllerLogger,
    val adStats: AdStats,
    val callback: InterstitialCallbackController,
    val preBidManager: BidManager,
    val calendar: CalendarProvider,
    val applicationTracker: ApplicationTracker,
    val activityTracker: ActivityTracker,
    val connectionManager: ConnectionManager
)
