/*
 * Builds a fully wired banner controller from platform services, trackers and ad network wrappers.
 * create first assembles the shared pieces: an analytics logger dependency set, a retry timeout
 * driven by the config's retry strategy, a pre-bid manager over Amazon, BidMachine, PubNative and
 * Smaato bid providers, and a post-bid manager over AdMob, BidMachine, Inneractive and Smaato
 * providers. It then bundles these with the trackers into BannerControllerDi for
 * BannerControllerImpl. The same loggerDi feeds both the controller logger and the post-bid
 * provider set, and the same analytics consumer reaches the logger, the attempt logger and the bid
 * manager.
 */
package com.lorrafen.ads.controller.banner.di

import android.content.Context
import com.lorrafen.ads.AdType
import com.lorrafen.ads.bid.BidAdapterFactory
import com.lorrafen.ads.bid.banner.BannerPreBidAdapterFactory
import com.lorrafen.ads.controller.analytics.attempt.ControllerAttemptLoggerImpl
import com.lorrafen.ads.controller.banner.BannerControllerExt
import com.lorrafen.ads.controller.banner.analytics.BannerControllerLogger
import com.lorrafen.ads.controller.banner.analytics.BannerControllerLoggerImpl
import com.lorrafen.ads.controller.banner.analytics.di.BannerLoggerDi
import com.lorrafen.ads.controller.banner.analytics.di.BannerLoggerDiImpl
import com.lorrafen.ads.controller.banner.config.BannerConfig
import com.lorrafen.ads.controller.banner.controller.BannerControllerImpl
import com.lorrafen.ads.controller.banner.log.BannerLog
import com.lorrafen.ads.controller.di.BaseAdControllerComponent
import com.lorrafen.ads.controller.utils.AdControllerToggle
import com.lorrafen.ads.controller.utils.AdControllerToggleImpl
import com.lorrafen.ads.controller.utils.AdRetryTimeoutImpl
import com.lorrafen.ads.mediator.MediatorBannerManager
import com.lorrafen.ads.networks.admob.AdMobWrapper
import com.lorrafen.ads.networks.admob.postbid.banner.AdMobBannerPostBidProvider
import com.lorrafen.ads.networks.amazon.AmazonWrapper
import com.lorrafen.ads.networks.amazon.prebid.banner.AmazonBannerBidProvider
import com.lorrafen.ads.networks.bidmachine.BidMachineWrapper
import com.lorrafen.ads.networks.bidmachine.postbid.banner.BidMachineBannerPostBidProvider
import com.lorrafen.ads.networks.bidmachine.prebid.banner.BidMachineBannerBidProvider
import com.lorrafen.ads.networks.inneractive.InneractiveWrapper
import com.lorrafen.ads.networks.inneractive.postbid.banner.InneractiveBannerPostBidProvider
import com.lorrafen.ads.networks.mopub.mediator.banner.di.BannerProviderDi
import com.lorrafen.ads.networks.mopub.mediator.banner.di.BannerProviderDiImpl
import com.lorrafen.ads.networks.pubnative.PubNativeWrapper
import com.lorrafen.ads.networks.pubnative.prebid.banner.PubNativeBannerBidProvider
import com.lorrafen.ads.networks.smaato.SmaatoWrapper
import com.lorrafen.ads.networks.smaato.postbid.banner.SmaatoBannerPostBidProvider
import com.lorrafen.ads.networks.smaato.prebid.banner.SmaatoBannerBidProvider
import com.lorrafen.ads.postbid.banner.BannerPostBidAdapterFactory
import com.lorrafen.ads.postbid.banner.BannerPostBidManager
import com.lorrafen.ads.postbid.banner.BannerPostBidManagerImpl
import com.lorrafen.ads.settings.Settings
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.provider.AnalyticsInfoProvider
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.lifecycle.app.ApplicationTracker
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.utils.CalendarProvider
import com.lorrafen.web.ConnectionManager

/**
 * Passes AdType.BANNER to the base component, which supplies the createBidManager used below.
 */
internal object BannerComponent : BaseAdControllerComponent(
    adType = AdType.BANNER
) {

    /**
     * The retry strategy, pre-bid and post-bid settings and the enabled toggle are all seeded from
     * initialConfig here, and initialConfig itself is also passed into BannerControllerDi for the
     * controller.
     */
    fun create(
        settings: Settings,
        context: Context,
        calendar: CalendarProvider,
        analytics: AnalyticsEventConsumer,
        commonInfoProvider: AnalyticsInfoProvider,
        initialConfig: BannerConfig,
        activityTracker: ActivityTracker,
        applicationTracker: ApplicationTracker,
        sessionTracker: SessionTracker,
        connectionManager: ConnectionManager,
        amazonWrapper: AmazonWrapper,
        bidMachineWrapper: BidMachineWrapper,
        pubNativeWrapper: PubNativeWrapper,
        smaatoWrapper: SmaatoWrapper,
        adMobWrapper: AdMobWrapper,
        inneractiveWrapper: InneractiveWrapper,
        mediatorBannerManager: MediatorBannerManager,
    ): BannerControllerExt {
        // Shared between BannerProviderDiImpl for the post-bid providers and
        // BannerControllerLoggerImpl, so both report with the same settings, calendar, analytics
        // and common info.
        val loggerDi: BannerLoggerDi = BannerLoggerDiImpl(
            settings = settings,
            calendar = calendar,
            analytics = analytics,
            commonInfo = commonInfoProvider,
        )
        // Built once and handed to the controller as adRetryTimeout; it combines the config's
        // retry strategy with the connection and application trackers.
        val timeout = AdRetryTimeoutImpl(
            strategy = initialConfig.retryStrategy,
            connectionManager = connectionManager,
            applicationTracker = applicationTracker
        )
        // Built through the inherited createBidManager from the pre-bid part of the config and a
        // default adapter factory holding one bid provider per pre-bid network.
        val preBidManager = createBidManager(
            initialConfig = initialConfig.preBidConfig,
            context = context,
            analytics = analytics,
            calendar = calendar,
            defaultBidAdapterFactory = createPreBidAdapterFactory(
                context = context,
                amazonWrapper = amazonWrapper,
                bidMachineWrapper = bidMachineWrapper,
                pubNativeWrapper = pubNativeWrapper,
                smaatoWrapper = smaatoWrapper,
            )
        )
        // Post-bid providers get the provider dependency set built from loggerDi, unlike the
        // pre-bid providers, which each take the context and a wrapper.
        val postBidManager: BannerPostBidManager = BannerPostBidManagerImpl(
            createPostBidAdapterFactory(
                providerDi = BannerProviderDiImpl(loggerDi),
                adMobWrapper = adMobWrapper,
                bidMachineWrapper = bidMachineWrapper,
                inneractiveWrapper = inneractiveWrapper,
                smaatoWrapper = smaatoWrapper,
            ),
            initialConfig.postBidConfig
        )
        val logger: BannerControllerLogger = BannerControllerLoggerImpl(
            di = loggerDi,
            attemptLogger = ControllerAttemptLoggerImpl(analytics),
        )
        // serverEnabled comes from the initial config's isEnabled flag; BannerLog serves as the
        // toggle's log.
        val toggle: AdControllerToggle = AdControllerToggleImpl(
            serverEnabled = initialConfig.isEnabled,
            log = BannerLog
        )

        // Named arguments keep this call independent of the parameter order in BannerControllerDi,
        // which differs from the order used here.
        val di: BannerControllerDi = BannerControllerDi(
            context = context,
            resources = context.resources,
            initialConfig = initialConfig,
            activityTracker = activityTracker,
            sessionTracker = sessionTracker,
            applicationTracker = applicationTracker,
            connectionManager = connectionManager,
            preBidManager = preBidManager,
            mediatorBannerManager = mediatorBannerManager,
            postBidManager = postBidManager,
            logger = logger,
            adRetryTimeout = timeout,
            toggle = toggle,
            calendar = calendar,
        )

        // The implementation is handed back typed as BannerControllerExt, so callers see only that
        // type.
        return BannerControllerImpl(di)
    }

    /**
     * Only the pre-bid providers need the context; each one pairs it with its network wrapper.
     */
    private fun createPreBidAdapterFactory(
        context: Context,
        amazonWrapper: AmazonWrapper,
        bidMachineWrapper: BidMachineWrapper,
        pubNativeWrapper: PubNativeWrapper,
        smaatoWrapper: SmaatoWrapper,
    ): BidAdapterFactory {
        return BannerPreBidAdapterFactory(
            amazonBidProvider = AmazonBannerBidProvider(context, amazonWrapper),
            bidMachineBidProvider = BidMachineBannerBidProvider(context, bidMachineWrapper),
            pubNativeBidProvider = PubNativeBannerBidProvider(context, pubNativeWrapper),
            smaatoBidProvider = SmaatoBannerBidProvider(context, smaatoWrapper),
        )
    }

    /**
     * The BidMachine and Smaato wrappers appear in both factories, so each of those networks
     * shares one wrapper instance between its pre-bid and post-bid providers.
     */
    private fun createPostBidAdapterFactory(
        providerDi: BannerProviderDi,
        adMobWrapper: AdMobWrapper,
        bidMachineWrapper: BidMachineWrapper,
        inneractiveWrapper: InneractiveWrapper,
        smaatoWrapper: SmaatoWrapper,
    ): BannerPostBidAdapterFactory {
        return BannerPostBidAdapterFactory(
            providerDi = providerDi,
            adMobProvider = AdMobBannerPostBidProvider(adMobWrapper),
            bidMachineProvider = BidMachineBannerPostBidProvider(bidMachineWrapper),
            smaatoProvider = SmaatoBannerPostBidProvider(smaatoWrapper),
            inneractiveProvider = InneractiveBannerPostBidProvider(inneractiveWrapper),
        )
    }
}
