/*
 * Builds the full object graph for the interstitial ad controller from platform, analytics,
 * lifecycle and ad-network dependencies, and returns it as InterstitialControllerExt. create
 * assembles a pre-bid manager from Amazon, BidMachine and Facebook providers and a post-bid
 * manager from AdMob and BidMachine providers. It adds a toggle, retry timeout, impression-id
 * holder, logger and callback controller, then packs them all into one InterstitialControllerDi
 * for InterstitialControllerImpl. One logger DI instance serves both the post-bid provider DI and
 * the controller logger, and the same BidMachine wrapper feeds both bidding stages.
 */
package com.lorrafen.ads.controller.interstitial.di

import android.content.Context

import com.lorrafen.ads.AdStats
import com.lorrafen.ads.AdType
import com.lorrafen.ads.analytics.utils.ImpressionIdHolderImpl
import com.lorrafen.ads.bid.BidAdapterFactory
import com.lorrafen.ads.bid.interstitial.InterstitialPreBidAdapterFactory
import com.lorrafen.ads.controller.analytics.attempt.ControllerAttemptLoggerImpl
import com.lorrafen.ads.controller.di.BaseAdControllerComponent
import com.lorrafen.ads.controller.interstitial.InterstitialCallbackController
import com.lorrafen.ads.controller.interstitial.InterstitialControllerExt
import com.lorrafen.ads.controller.interstitial.InterstitialControllerImpl
import com.lorrafen.ads.controller.interstitial.analytics.InterstitialControllerLoggerImpl
import com.lorrafen.ads.controller.interstitial.analytics.di.InterstitialLoggerDiImpl
import com.lorrafen.ads.controller.interstitial.config.InterstitialConfig
import com.lorrafen.ads.controller.interstitial.log.InterstitialLog
import com.lorrafen.ads.controller.utils.AdControllerToggleImpl
import com.lorrafen.ads.controller.utils.AdRetryTimeoutImpl
import com.lorrafen.ads.mediator.MediatorInterstitialManager
import com.lorrafen.ads.networks.admob.AdMobWrapper
import com.lorrafen.ads.networks.admob.postbid.interstitial.AdMobInterstitialPostBidProvider
import com.lorrafen.ads.networks.amazon.AmazonWrapper
import com.lorrafen.ads.networks.amazon.prebid.interstitial.AmazonInterstitialBidProvider
import com.lorrafen.ads.networks.bidmachine.BidMachineWrapper
import com.lorrafen.ads.networks.bidmachine.postbid.interstitial.BidMachineInterstitialPostBidProvider
import com.lorrafen.ads.networks.bidmachine.prebid.interstitial.BidMachineInterstitialBidProvider
import com.lorrafen.ads.networks.facebook.FacebookWrapper
import com.lorrafen.ads.networks.facebook.prebid.interstitial.FacebookInterstitialBidProvider
import com.lorrafen.ads.networks.mopub.mediator.interstitial.di.InterstitialProviderDi
import com.lorrafen.ads.networks.mopub.mediator.interstitial.di.InterstitialProviderDiImpl
import com.lorrafen.ads.postbid.interstitial.InterstitialPostBidAdapterFactory
import com.lorrafen.ads.postbid.interstitial.InterstitialPostBidManagerImpl
import com.lorrafen.ads.settings.Settings
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.provider.AnalyticsInfoProvider
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.lifecycle.app.ApplicationTracker
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.utils.CalendarProvider
import com.lorrafen.web.ConnectionManager

/**
 * A singleton bound to AdType.INTERSTITIAL through its base class; it declares no properties, so
 * each create call yields new internal components around the passed-in dependencies.
 */
internal object InterstitialComponent : BaseAdControllerComponent(AdType.INTERSTITIAL) {

    /**
     * Order matters only where one built value feeds another: loggerDi must exist before the
     * post-bid provider DI and the controller logger, and every component must exist before the DI
     * bundle.
     */
    fun create(
        context: Context,
        settings: Settings,
        calendar: CalendarProvider,
        analytics: AnalyticsEventConsumer,
        commonInfoProvider: AnalyticsInfoProvider,
        activityTracker: ActivityTracker,
        sessionTracker: SessionTracker,
        applicationTracker: ApplicationTracker,
        connectionManager: ConnectionManager,
        initialConfig: InterstitialConfig,
        amazonWrapper: AmazonWrapper,
        bidMachineWrapper: BidMachineWrapper,
        facebookWrapper: FacebookWrapper,
        adMobWrapper: AdMobWrapper,
        mediatorInterstitialManager: MediatorInterstitialManager,
        adStats: AdStats
    ): InterstitialControllerExt {
        // Built first because two later components take this same instance.
        val loggerDi = InterstitialLoggerDiImpl(
            settings = settings,
            calendar = calendar,
            analytics = analytics,
            commonInfo = commonInfoProvider
        )

        // The pre-bid manager gets the pre-bid part of the config and a factory with one provider
        // per network, and every provider receives the same context.
        val bidManager = createBidManager(
            initialConfig = initialConfig.preBidConfig,
            context = context,
            analytics = analytics,
            calendar = calendar,
            defaultBidAdapterFactory = createPreBidAdapterFactory(
                context = context,
                amazonWrapper = amazonWrapper,
                bidMachineWrapper = bidMachineWrapper,
                facebookWrapper = facebookWrapper
            )
        )

        // The post-bid provider DI combines the connection, activity, session and application
        // trackers with the shared logger DI, and the manager's config is the post-bid part of
        // initialConfig.
        val postBidManager = InterstitialPostBidManagerImpl(
            adapterFactory = createPostBidAdapterFactory(
                interstitialProviderDi = InterstitialProviderDiImpl(
                    connectionManager = connectionManager,
                    activityTracker = activityTracker,
                    sessionTracker = sessionTracker,
                    applicationTracker = applicationTracker,
                    loggerDi = loggerDi
                ),
                adMobWrapper = adMobWrapper,
                bidMachineWrapper = bidMachineWrapper
            ),
            config = initialConfig.postBidConfig
        )

        // The toggle receives the enabled flag as a Boolean value read at this moment, so a later
        // change seen through initialConfig.isEnabled does not reach it through this argument.
        val toggle = AdControllerToggleImpl(
            serverEnabled = initialConfig.isEnabled,
            log = InterstitialLog
        )

        val impressionHolder = ImpressionIdHolderImpl(InterstitialLog)

        // The retry timeout takes the retryStrategy list from the config, together with the
        // connection and application state trackers.
        val retryTimeout = AdRetryTimeoutImpl(
            strategy = initialConfig.retryStrategy,
            connectionManager = connectionManager,
            applicationTracker = applicationTracker
        )

        // Combines an attempt logger over the raw analytics consumer with the shared logger DI.
        val logger = InterstitialControllerLoggerImpl(
            attemptLogger = ControllerAttemptLoggerImpl(analytics),
            di = loggerDi
        )

        // Created without arguments and handed to the DI as its callback.
        val callbackController = InterstitialCallbackController()

        // Bundles every component with the calendar and trackers; initialConfig is also passed
        // whole, besides the values already read from it above.
        val di = InterstitialControllerDi(
            toggle = toggle,
            impressionIdHolder = impressionHolder,
            retryTimeout = retryTimeout,
            initialConfig = initialConfig,
            mediatorInterstitialManager = mediatorInterstitialManager,
            postBidManager = postBidManager,
            logger = logger,
            adStats = adStats,
            callback = callbackController,
            preBidManager = bidManager,
            calendar = calendar,
            applicationTracker = applicationTracker,
            activityTracker = activityTracker,
            connectionManager = connectionManager
        )

        // The concrete controller is returned typed as InterstitialControllerExt.
        return InterstitialControllerImpl(di)
    }

    /**
     * Each network provider is created anew on every call and pairs its network wrapper with the
     * given context.
     */
    private fun createPreBidAdapterFactory(
        context: Context,
        amazonWrapper: AmazonWrapper,
        bidMachineWrapper: BidMachineWrapper,
        facebookWrapper: FacebookWrapper
    ): BidAdapterFactory {
        return InterstitialPreBidAdapterFactory(
            amazonBidProvider = AmazonInterstitialBidProvider(
                context = context,
                amazonWrapper = amazonWrapper
            ),
            bidMachineBidProvider = BidMachineInterstitialBidProvider(
                context = context,
                wrapper = bidMachineWrapper
            ),
            facebookBidProvider = FacebookInterstitialBidProvider(
                context = context,
                wrapper = facebookWrapper
            )
        )
    }

    /**
     * Unlike the pre-bid providers, the post-bid providers take only their wrapper, while the
     * provider DI goes once to the factory itself.
     */
    private fun createPostBidAdapterFactory(
        interstitialProviderDi: InterstitialProviderDi,
        adMobWrapper: AdMobWrapper,
        bidMachineWrapper: BidMachineWrapper,
    ): InterstitialPostBidAdapterFactory {
        return InterstitialPostBidAdapterFactory(
            providerDi = interstitialProviderDi,
            adMobPostBidProvider = AdMobInterstitialPostBidProvider(adMobWrapper),
            bidMachineBidProvider = BidMachineInterstitialPostBidProvider(bidMachineWrapper)
        )
    }
}
