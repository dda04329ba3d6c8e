package com.lorrafen.ads.networks.mopub.mediator.rewarded.di

import com.lorrafen.ads.controller.rewarded.analytics.di.RewardedLoggerDi
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.lifecycle.app.ApplicationTracker
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.web.ConnectionManager

/**
 * Every RewardedLoggerDi member is delegated to rewardedLoggerDi.
 */
internal class RewardedProviderDiImpl(
    override val connectionManager: ConnectionManager,
    override val activityTracker: ActivityTracker,
    override val sessionTracker: SessionTracker,
    override val applicationTracker: ApplicationTracker,
    rewardedLoggerDi: RewardedLoggerDi
) : RewardedProviderDi, RewardedLoggerDi by rewardedLoggerDi {

    override val loggerDi: RewardedLoggerDi = rewardedLoggerDi
}
