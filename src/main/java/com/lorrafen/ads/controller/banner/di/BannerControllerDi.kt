/*
 * Holds, as plain read-only properties, every dependency that BannerControllerImpl receives from
 * BannerComponent.create.
 */
package com.lorrafen.ads.controller.banner.di

import android.content.Context
import android.content.res.Resources
import com.lorrafen.ads.bid.BidManager
import com.lorrafen.ads.controller.banner.analytics.BannerControllerLogger
import com.lorrafen.ads.controller.banner.config.BannerConfig
import com.lorrafen.ads.controller.utils.AdControllerToggle
import com.lorrafen.ads.controller.utils.AdRetryTimeout
import com.lorrafen.ads.mediator.MediatorBannerManager
import com.lorrafen.ads.postbid.banner.BannerPostBidManager
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.lifecycle.app.ApplicationTracker
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.utils.CalendarProvider
import com.lorrafen.web.ConnectionManager

/**
 * No property has a default, so each caller must pass all fourteen. resources is passed
 * separately, even though BannerComponent derives it from context.
 */
internal class BannerControllerDi(
    val applicationTracker: ApplicationTracker,
    val context: Context,
    val resources: Resources,
    val initialConfig: BannerConfig,
    val activityTracker: ActivityTracker,
    val sessionTracker: SessionTracker,
    val connectionManager: ConnectionManager,
    val preBidManager: BidManager,
    val mediatorBannerManager: MediatorBannerManager,
    val postBidManager: BannerPostBidManager,
    val logger: BannerControllerLogger,
    val adRetryTimeout: AdRetryTimeout,
    val toggle: AdControllerToggle,
    val calendar: CalendarProvider,
)
