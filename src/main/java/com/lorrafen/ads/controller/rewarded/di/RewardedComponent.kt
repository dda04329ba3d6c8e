/*
 * Wires the rewarded ad controller from app-wide services and network SDK wrappers. The create
 * function first builds one logger dependency bundle. It then builds a pre-bid manager backed by
 * Amazon, BidMachine and Facebook bid providers and a post-bid manager backed by AdMob and
 * BidMachine providers, and hands them all to RewardedControllerImpl. The logger bundle is shared
 * across stages, reaching both the controller logger and the post-bid provider dependencies.
 * Settings come from initialConfig when create runs: its pre-bid, post-bid, enabled and retry
 * values each feed one part.
 */
package com.lorrafen.ads.controller.rewarded.di

import android.content.Context

import com.lorrafen.ads.AdType
import com.lorrafen.ads.analytics.utils.ImpressionIdHolderImpl
import com.lorrafen.ads.bid.BidAdapterFactory
import com.lorrafen.ads.bid.rewarded.RewardedPreBidAdapterFactory
import com.lorrafen.ads.controller.analytics.attempt.ControllerAttemptLoggerImpl
import com.lorrafen.ads.controller.di.BaseAdControllerComponent
import com.lorrafen.ads.controller.rewarded.RewardedCallbackController
import com.lorrafen.ads.controller.rewarded.RewardedControllerExt
import com.lorrafen.ads.controller.rewarded.RewardedControllerImpl
import com.lorrafen.ads.controller.rewarded.analytics.RewardedControllerLoggerImpl
import com.lorrafen.ads.controller.rewarded.analytics.di.RewardedLoggerDiImpl
import com.lorrafen.ads.controller.rewarded.config.RewardedConfig
import com.lorrafen.ads.controller.rewarded.log.RewardedLog
import com.lorrafen.ads.controller.utils.AdControllerToggleImpl
import com.lorrafen.ads.controller.utils.AdRetryTimeoutImpl
import com.lorrafen.ads.lanvitec.LanviTecRewardedManager
import com.lorrafen.ads.mediator.MediatorRewardedManager
import com.lorrafen.ads.networks.admob.AdMobWrapper
import com.lorrafen.ads.networks.admob.postbid.rewarded.AdMobRewardedPostBidProvider
import com.lorrafen.ads.networks.amazon.AmazonWrapper
import com.lorrafen.ads.networks.amazon.prebid.rewarded.AmazonRewardedBidProvider
import com.lorrafen.ads.networks.bidmachine.BidMachineWrapper
import com.lorrafen.ads.networks.bidmachine.postbid.rewarded.BidMachineRewardedPostBidProvider
import com.lorrafen.ads.networks.bidmachine.prebid.rewarded.BidMachineRewardedBidProvider
import com.lorrafen.ads.networks.facebook.FacebookWrapper
import com.lorrafen.ads.networks.facebook.prebid.rewarded.FacebookRewardedBidProvider
import com.lorrafen.ads.networks.mopub.mediator.rewarded.di.RewardedProviderDi
import com.lorrafen.ads.networks.mopub.mediator.rewarded.di.RewardedProviderDiImpl
import com.lorrafen.ads.postbid.rewarded.RewardedPostBidAdapterFactory
import com.lorrafen.ads.postbid.rewarded.RewardedPostBidManager
import com.lorrafen.ads.postbid.rewarded.RewardedPostBidManagerImpl
import com.lorrafen.ads.settings.AdStatsSettings
import com.lorrafen.ads.settings.Settings
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.provider.AnalyticsInfoProvider
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.lifecycle.app.ApplicationTracker
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.utils.CalendarProvider
import com.lorrafen.web.ConnectionManager

/**
 * Singleton that passes AdType.REWARDED to its base component.
 */
internal object RewardedComponent : BaseAdControllerComponent(AdType.REWARDED) {

    /**
     * Builds a new controller graph on each call, so two calls give two controllers with separate
     * pre-bid and post-bid managers. The wrappers, trackers, mediator and other passed-in managers
     * are shared between them.
     */
    internal fun create(
        context: Context,
        settings: Settings,
        calendar: CalendarProvider,
        analytics: AnalyticsEventConsumer,
        commonInfoProvider: AnalyticsInfoProvider,
        sessionTracker: SessionTracker,
        activityTracker: ActivityTracker,
        applicationTracker: ApplicationTracker,
        connectionManager: ConnectionManager,
        initialConfig: RewardedConfig,
        amazonWrapper: AmazonWrapper,
        bidMachineWrapper: BidMachineWrapper,
        facebookWrapper: FacebookWrapper,
        adMobWrapper: AdMobWrapper,
        mediatorRewardedManager: MediatorRewardedManager,
        lanviTecRewardedManager: LanviTecRewardedManager,
    ): RewardedControllerExt {
        // The cast throws ClassCastException unless the given Settings also implements
        // AdStatsSettings. Because it runs first, a wrong settings object fails before any manager
        // is built.
        val rewardedLoggerDi = RewardedLoggerDiImpl(
            settings = settings as AdStatsSettings,
            calendar = calendar,
            analytics = analytics,
            commonInfo = commonInfoProvider
        )

        // The pre-bid manager takes the pre-bid sub-config and a factory holding one bid provider
        // per network, and all of those providers get the same context.
        val bidManager = createBidManager(
            initialConfig = initialConfig.preBidConfig,
            context = context,
            analytics = analytics,
            calendar = calendar,
            defaultBidAdapterFactory = createPreBidAdapterFactory(
                amazonWrapper = amazonWrapper,
                bidMachineWrapper = bidMachineWrapper,
                facebookWrapper = facebookWrapper,
                context = context
            )
        )

        // Post-bid providers get their own bundle that combines the connection manager and the
        // activity, session and application trackers with the shared logger bundle. The manager
        // also gets the post-bid sub-config.
        val postBidManager: RewardedPostBidManager =
            RewardedPostBidManagerImpl(
                adapterFactory = createPostBidAdapterFactory(
                    rewardedProviderDi = RewardedProviderDiImpl(
                        connectionManager = connectionManager,
                        activityTracker = activityTracker,
                        sessionTracker = sessionTracker,
                        applicationTracker = applicationTracker,
                        rewardedLoggerDi = rewardedLoggerDi
                    ),
                    adMobWrapper = adMobWrapper,
                    bidMachineWrapper = bidMachineWrapper
                ),
                config = initialConfig.postBidConfig
            )

        // The toggle starts from the server isEnabled flag. The retry timeout gets retryStrategy
        // along with the connection manager and application tracker. The same calendar, connection
        // manager and trackers given to create also reach the controller, and a new callback
        // controller is made on each call.
        return RewardedControllerImpl(
            di = RewardedControllerDi(
                toggle = AdControllerToggleImpl(
                    serverEnabled = initialConfig.isEnabled,
                    log = RewardedLog
                ),
                impressionIdHolder = ImpressionIdHolderImpl(RewardedLog),
                retryTimeout = AdRetryTimeoutImpl(
                    strategy = initialConfig.retryStrategy,
                    connectionManager = connectionManager,
                    applicationTracker = applicationTracker
                ),
                initialConfig = initialConfig,
                mediatorRewardedManager = mediatorRewardedManager,
                postBidManager = postBidManager,
                lanviTecRewardedManager = lanviTecRewardedManager,
                logger = RewardedControllerLoggerImpl(
                    attemptLogger = ControllerAttemptLoggerImpl(
                        analytics = analytics
                    ),
                    di = rewardedLoggerDi
                ),
                callback = RewardedCallbackController(),
                preBidManager = bidManager,
                connectionManager = connectionManager,
                calendar = calendar,
                activityTracker = activityTracker,
                applicationTracker = applicationTracker
            )
        )
    }

    /**
     * Returns the rewarded factory typed as the general BidAdapterFactory, which is the type
     * createBidManager accepts as defaultBidAdapterFactory.
     */
    private fun createPreBidAdapterFactory(
        amazonWrapper: AmazonWrapper,
        bidMachineWrapper: BidMachineWrapper,
        facebookWrapper: FacebookWrapper,
        context: Context,
    ): BidAdapterFactory =
        RewardedPreBidAdapterFactory(
            amazonBidProvider = AmazonRewardedBidProvider(
                context = context,
                amazonWrapper = amazonWrapper
            ),
            bidMachineBidProvider = BidMachineRewardedBidProvider(
                context = context,
                adsWrapper = bidMachineWrapper
            ),
            facebookBidProvider = FacebookRewardedBidProvider(
                context = context,
                facebookWrapper = facebookWrapper
            )
        )

    /**
     * Unlike the pre-bid factory, this one takes no context but does take the provider dependency
     * bundle. The same BidMachine wrapper is passed to both factories, so one wrapper backs both
     * stages.
     */
    private fun createPostBidAdapterFactory(
        rewardedProviderDi: RewardedProviderDi,
        adMobWrapper: AdMobWrapper,
        bidMachineWrapper: BidMachineWrapper,
    ): RewardedPostBidAdapterFactory =
        RewardedPostBidAdapterFactory(
            providerDi = rewardedProviderDi,
            adMobPostBidProvider = AdMobRewardedPostBidProvider(adMobWrapper),
            bidMachineBidProvider = BidMachineRewardedPostBidProvider(bidMachineWrapper)
        )
}
