/*
 * Groups fourteen collaborators into one internal holder so they can be passed around together; it
 * holds no logic of its own, and each property is a read-only val fixed when the holder is built.
 */
package com.lorrafen.ads.controller.rewarded.di

import com.lorrafen.ads.analytics.utils.ImpressionIdHolder
import com.lorrafen.ads.bid.BidManager
import com.lorrafen.ads.controller.rewarded.RewardedCallbackController
import com.lorrafen.ads.controller.rewarded.analytics.RewardedControllerLogger
import com.lorrafen.ads.controller.rewarded.config.RewardedConfig
import com.lorrafen.ads.controller.utils.AdControllerToggle
import com.lorrafen.ads.controller.utils.AdRetryTimeout
import com.lorrafen.ads.lanvitec.LanviTecRewardedManager
import com.lorrafen.ads.mediator.MediatorRewardedManager
import com.lorrafen.ads.postbid.rewarded.RewardedPostBidManager
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.lifecycle.app.ApplicationTracker
import com.lorrafen.utils.CalendarProvider
import com.lorrafen.web.ConnectionManager

/**
 * As a plain class, not a data class, it gets no generated equals or copy, so two holders with the
 * same collaborators still compare by identity.
 */
internal class RewardedControllerDi(
    val toggle: AdControllerToggle,
    val impressionIdHolder: ImpressionIdHolder,
    val retryTimeout: AdRetryTimeout,
    val initialConfig: RewardedConfig,
    val mediatorRewardedManager: MediatorRewardedManager,
    val postBidManager: RewardedPostBidManager,
    val lanviTecRewardedManager: LanviTecRewardedManager,
    val logger: RewardedControllerLogger,
    val callback: RewardedCallbackController,
    val preBidManager: BidManager,
    val connectionManager: ConnectionManager,
    val calendar: CalendarProvider,
    val activityTracker: ActivityTracker,
    val applicationTracker: ApplicationTracker
)
