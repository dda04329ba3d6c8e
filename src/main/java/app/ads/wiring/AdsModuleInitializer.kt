/*
 * Builds the whole ads stack once, inside one init block, from AppDependencies, AdsConfig and the
 * remote config manager. Shared pieces come first: the price ceiling, the retry factory, the
 * analytics controller, one adapter per ad network and a single load preprocessor. The banner,
 * interstitial and rewarded sections then combine these shared pieces into controllers. Each
 * controller is wrapped, stored in a public property and attached to its AdType entry in
 * adControllerInfoProviderProxy when that entry exists. SourceBridge proxies let a consumer be
 * built before the controller whose events it needs, with the source attached afterwards. Finally,
 * remote config changes are routed to the network adapters, and the ad events of all three
 * controllers are forwarded into one FlowProxy.
 */
package app.ads.wiring

import adload.AdEnabledState
import app.logging.LoggerBase
import adload.RetryStrategy
import app.ads.utils.FlowProxy
import adutils.FlowProxyCollector
import app.ads.utils.SourceBridge
import app.analytics2.AnalyticsManager
import analyticsevents.ReadOnlySettings
import analyticsevents.SessionEventState
import android.content.Context
import app.ads.attempt.AdAttemptAnalytics
import app.callbacks2.ConsumerRouter
import banneranalytics.BannerAnalytics
import bannerattempt.BannerAttemptTracker
import bannercontroller.BannerControllerImpl
import bannercontroller.BannerMediationLoader
import bannercontroller.BannerMediatorLoader
import bannercontroller.BannerPostBidLogger
import bannercontroller.BannerPostBidOnlyLoader
import bannerlog.BannerLog
import bannerprebid.BannerPreBidManager
import bannerprebid.BannerPreBidProvider
import bannerrefresh.BannerRefreshState
import bannersize.BannerContextHolder
import bannersize.BannerSizeController
import bannerstate.BannerVisibilityHolder
import bidmachine.BidMachineAdapter
import bidmachineinterstitial.BidMachineInterstitialProvider
import bidmachinerewarded.BidMachineRewardedProvider
import app.background.DelegatingCallback
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdInfoData
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.AdsSessionObserver
import com.lorrafen.ads.InterstitialEventFilter
import com.lorrafen.ads.InterstitialEventHandler
import com.lorrafen.ads.analytics.AdsAnalyticsControllerImpl
import com.ironsource.mediationsdk.IronSource
import commonparams.ConsentCallbackAdapter
import commonparams.LocaleHolder
import commonparams.LocaleProvider
import app.callbacks2.MultiInterfaceAdapter
import config.AdsConfig
import config.AdsConfigManager
import config.AdsConfigMapper
import configcallbacks.AdsConfigCallback
import connectivity.ConnectionCheck
import consentmap.ConsentMapConfig
import consenttype.ConsentMapType
import app.consent2.ConsentCallback
import coroutines.AdsDispatchers
import app.device.IdentifiedDeviceInfo
import app.ads.floor.CustomFloor
import googleadmanager.GoogleAdManagerAdapter
import googleadmanagerinterstitial.GoogleAdManagerInterstitialProvider
import googleadmanagerrewarded.GoogleAdManagerRewardedProvider
import purposes.ActionHandler
import info.AdControllerInfoProviderProxy
import app.injection.ConfigHolder
import inmobi.InMobiAdapter
import inmobiinterstitial.InMobiInterstitialProvider
import inmobirewarded.InMobiRewardedProvider
import inneractive.InneractiveAdapter
import inneractiveinterstitial.InneractiveInterstitialProvider
import inneractiverewarded.InneractiveRewardedProvider
import app.callbacks2.ActionDispatcher
import interstitial.InterstitialCloseButtonWatcher
import interstitial.InterstitialShowState
import interstitialanalytics.InterstitialAnalytics
import interstitialattempt.InterstitialAttemptTracker
import interstitialattempt.InterstitialRuleLogger
import interstitialcontroller.InterstitialControllerImpl
import interstitialcontroller.InterstitialMediatorManager
import app.ads.interstitial.InterstitialLog
import interstitialprebid.InterstitialPreBidProvider
import interstitialpromo.InterstitialPromoCheck
import interstitialpromo.InterstitialPromoManager
import interstitialrules.InterstitialConnectionRule
import interstitialrules.InterstitialSessionRule
import interstitialrules.InterstitialShowRules
import interstitialtiming.InterstitialDelay
import interstitialtiming.InterstitialSessionCounter
import ironsource.ActivityListener
import ironsource.IronSourceAdapter
import ironsource.IronSourcePreBidProvider
import ironsourcebid.IronSourceBidStore
import ironsourceinterstitial.IronSourceInterstitialProvider
import ironsourcelisteners.IronSourceDemandOnlyListeners
import ironsourcerewarded.IronSourceRewardedProvider
import loadsettings.AdLoadSettings
import logtag.FloorLogDecorator
import mapping.AnalyticsMapping
import mediator.MediatorAdapter
import mediatorbanner.MediatorBannerProvider
import mediatorconsent.MediatorConsent
import mediatorinterstitial.MediatorInterstitialProvider
import mediatorrewarded.MediatorRewardedProvider
import metricsholder.MetricsHolder
import network.NetworkStateObserver
import aa.PangleRewardedState
import networksettings.DemoImpressionHolder
import ogury.OguryAdapter
import oguryinterstitial.OguryInterstitialProvider
import oguryrewarded.OguryRewardedProvider
import app.ads.networks.FragmentRegistry
import postbidbanner.BannerPostBidManager
import ads.interstitial2.InterstitialProviders
import postbidlog.PostBidLogger
import postbidrewarded.RewardedPostBidManager
import postbidrewarded.RewardedProviders
import postbidtimer.AttemptTimer
import prebid.PreBidAdapter
import prebidinterstitial.PreBidInterstitialProvider
import app.callbacks.BranchingConsumer
import pricefloor.PriceCeilingHolder
import primarybid.PrimaryBidAdapter
import primarybidinterstitial.PrimaryBidInterstitialProvider
import primarybidrewarded.PrimaryBidRewardedProvider
import promo.CrossPromo
import promo.CrossPromoImpl
import promo.CrossPromoProvider
import promocheck.PromoCheck
import promoinfo.PromoInfoProvider
import pubnative.PubNativeAdapter
import pubnativeinterstitial.PubNativeInterstitialProvider
import lifecycle.sessionrelay.SessionRelay
import revenue.NImpressionReporter
import revenue.NImpressionStore
import app.revenue.RevenueNImpressionTracker
import revenue.RevenueStore
import app.callbacks.AdStateController
import rewarded.MeasurementBase
import rewarded.RewardedCallbackHolder
import rewardedanalytics.RewardedAnalytics
import rewardedattempt.RewardedAttemptTracker
import rewardedcontroller.RewardedControllerImpl
import rewardedcontroller.RewardedMediatorManager
import rewardedlog.RewardedLog
import rewardedprebid.RewardedPreBidManager
import rewardedprebid.RewardedPreBidProvider
import rewardedpromo.RewardedPromoCheck
import rewardedpromo.RewardedPromoManager
import rxadapters.ConfigCallback
import rxadapters.ConfigCallbackAdapter
import rxadapters.ConfigConsumerAdapter
import ab.TestingModeController
import tiktok.TikTokAdapter
import tiktokinterstitial.TikTokInterstitialProvider
import tiktokrewarded.TikTokRewardedProvider

/**
 * Wires the ads module: network adapters, analytics and the banner, interstitial and rewarded controllers.
 */
class AdsModuleInitializer(
    di: AppDependencies,
    configManager: AdsConfigManager,
    adsConfig: AdsConfig,
    adControllerInfoProviderProxy: LinkedHashMap<AdType, AdControllerInfoProviderProxy>,
) {
    /**
     * Assigned once in init: an AdStateController around RewardedControllerImpl, attached to the
     * REWARDED entry only when the map has one.
     */
    val rewardedController: AdStateController
    /**
     * Built from the ActionHandler; the banner, interstitial and rewarded sections each read its
     * commonParams for their own analytics objects.
     */
    val adsAnalyticsController: AdsAnalyticsControllerImpl
    /**
     * ActionDispatcher around InterstitialControllerImpl; its state.events become the source of
     * interstitialEventsProxy, and its adEvents are forwarded into flowProxy at the end of init.
     */
    val interstitialController: ActionDispatcher
    /**
     * ConsumerRouter around BannerControllerImpl; its impressionEvents feed the banner impression
     * bridge that MediatorBannerProvider received before this controller existed.
     */
    val bannerController: ConsumerRouter
    /**
     * One PriceCeilingHolder built from adsConfig and settings, shared by the banner, interstitial
     * and rewarded pre-bid providers, so whatever ceiling it holds applies to all three formats.
     */
    val priceCeiling: PriceCeilingHolder
    /**
     * Built only from interstitialConfig.closeButtonConfig; the interstitial controller receives
     * this same instance, so callers of the property see the watcher the controller uses.
     */
    val interstitialCloseButtonWatcher: InterstitialCloseButtonWatcher
    /**
     * A single BranchingConsumer shared as the preprocessor of all three controllers, each of
     * which takes it as its last constructor argument.
     */
    val adLoadPreprocessor: BranchingConsumer
    /**
     * TestingModeController built from testingConfig and the provider list obtained from
     * FragmentRegistry.
     */
    val adPlacementRegistry: TestingModeController

    init {
        // 1. Mediation and provider loading
        val analyticsManager = AnalyticsManager
        // configUpdateState is held until the last section, where NetworkConfigConsumer receives
        // it together with the network adapters.
        val configUpdateState = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.g()
        val mediatorNetwork = adsConfig.mediatorNetwork
        // Records the mediator network's networkName as the analytics property mediation before
        // any ad object is built.
        analyticsManager.setProperty("mediation", mediatorNetwork.adNetwork.networkName)
        val context: Context = di.application
        // The cast throws ClassCastException if providers.value is not a List; element types stay
        // unchecked, and TestingModeController and ConfigHolder both receive this list.
        val providers = FragmentRegistry(context).providers.value as List<*>
        val settings = di.adsSettings
        priceCeiling = PriceCeilingHolder(adsConfig, settings)
        val closeButtonConfig = adsConfig.interstitialConfig.closeButtonConfig
        interstitialCloseButtonWatcher = InterstitialCloseButtonWatcher(closeButtonConfig)
        val applicationTracker = di.applicationTracker
        val connectionManager = di.connectionManager
        // This LoggerBase serves as the retry factory for every format: the three CustomFloors,
        // the interstitial pre-bid provider and controller, the rewarded mediator manager and the
        // rewarded retry strategy all use it.
        val retryStrategyFactory = LoggerBase(connectionManager, applicationTracker)

        // 2. Testing mode
        val testingConfig = adsConfig.testingConfig
        adPlacementRegistry = TestingModeController(testingConfig, providers)
        val consentProvider = di.consentProvider
        // The instance is not stored, so anything it has to do happens inside its constructor.
        ConfigHolder(consentProvider, mediatorNetwork, providers)

        // 3. Interstitial event handling, its source is attached once the interstitial controller exists
        val interstitialEventsProxy = SourceBridge<Any>()
        val timeProvider = di.timeProvider
        val adInfoData = AdInfoData()
        val interstitialEventFilter = InterstitialEventFilter(0)
        val interstitialEventPredicate = DelegatingCallback(interstitialEventFilter, 2)
        val interstitialEvents = dv.j(interstitialEventsProxy, interstitialEventPredicate)
        // adInfoData is shared: this handler and InterstitialControllerImpl both receive the same
        // AdInfoData instance, which is why it is created before any interstitial object.
        val interstitialEventHandler = InterstitialEventHandler(adInfoData, timeProvider)
        interstitialEvents.s(MeasurementBase(interstitialEventHandler, 1))
        val scope = AdsDispatchers.scope
        // flowProxy is created on the shared AdsDispatchers scope; the last section cancels any
        // jobs it holds and adds one collector for each controller's ad events.
        val flowProxy = FlowProxy<Any>(scope)
        val metricsProvider = di.metricsProvider
        val metricsRepositoryApiForMapping = metricsProvider.repositoryApi()
        // AnalyticsMapping is not stored; it is created with a repository API and the same
        // flowProxy that the last section fills with controller ad events.
        AnalyticsMapping(metricsRepositoryApiForMapping, flowProxy)

        // 4. Analytics wiring
        val metricsRepositoryApi = metricsProvider.repositoryApi()
        val analyticsConfig = adsConfig.analyticsConfig
        val sessionTracker = di.sessionTracker
        val eventLogger = di.eventLogger
        val sessionEventState = SessionEventState()
        // ReadOnlySettings bundles the event logger, the session tracker, a fresh
        // SessionEventState and settings; ActionHandler receives it as its first argument.
        val readOnlySettings = ReadOnlySettings(eventLogger, sessionTracker, sessionEventState, settings)
        // The connection check runs separately for RevenueStore and RevenueNImpressionTracker, and
        // each of them gets the result of its own call.
        val isConnectedForStore = ConnectionCheck.isConnected(context)
        val impressionStore = NImpressionStore()
        // RevenueStore and RevenueNImpressionTracker share settings and metricsRepositoryApi but
        // get separate impression helpers: NImpressionStore here, and NImpressionReporter for the
        // tracker.
        val revenueStore =
            RevenueStore(
                settings,
                sessionTracker,
                metricsRepositoryApi,
                isConnectedForStore,
                timeProvider,
                impressionStore,
            )
        // impressionThreshold comes from analyticsConfig and goes only to
        // RevenueNImpressionTracker.
        val impressionThreshold = analyticsConfig.impressionThreshold
        val impressionReporter = NImpressionReporter()
        val isConnectedForTracker = ConnectionCheck.isConnected(context)
        val revenueNImpressionTracker =
            RevenueNImpressionTracker(
                impressionThreshold,
                metricsRepositoryApi,
                settings,
                impressionReporter,
                isConnectedForTracker,
            )
        // Assigning DemoImpressionHolder.networks changes process-wide state, so every reader sees
        // analyticsConfig.networks from the most recent run of this init.
        DemoImpressionHolder.networks = analyticsConfig.networks
        val deviceInfo = IdentifiedDeviceInfo(connectionManager)
        val resources = context.resources
        val localeProvider = LocaleProvider(resources)
        val localeHolder = LocaleHolder()
        // localeHolder is one instance shared by the consent subscription below and by
        // commonParams, so both work on the same holder.
        val consentUpdates = consentProvider.observeConsent()
        val consentCallback = ConsentCallback(localeHolder, 2)
        consentUpdates.s(ConsentCallbackAdapter(consentCallback, 0))
        // commonParams combines the mediator network, device info, locale provider and locale
        // holder, and goes only into ActionHandler here; the formats later read commonParams back
        // from adsAnalyticsController.
        val commonParams = MultiInterfaceAdapter(mediatorNetwork, deviceInfo, localeProvider, localeHolder)
        val actionHandler =
            ActionHandler(
                readOnlySettings,
                revenueStore,
                revenueNImpressionTracker,
                commonParams,
                analyticsConfig,
            )
        adsAnalyticsController = AdsAnalyticsControllerImpl(actionHandler)

        // 5. Ad network adapters
        val activityTracker = di.activityTracker
        // A single PangleRewardedState, built from context, the activity tracker, consent and
        // time, is given to MediatorAdapter, IronSourcePreBidProvider and every network adapter
        // below.
        val pangleRewardedState =
            PangleRewardedState(
                context,
                activityTracker,
                consentProvider,
                timeProvider,
            )
        val consentMapConfig = ConsentMapConfig()
        // The MAIN type is set before consentMapConfig is handed to MediatorConsent,
        // BannerAnalytics and MediatorBannerProvider, which all share this one instance.
        consentMapConfig.type = ConsentMapType.MAIN
        // Global IronSource demand-only listeners
        IronSource.setISDemandOnlyInterstitialListener(IronSourceDemandOnlyListeners.interstitialListener)
        IronSource.setISDemandOnlyRewardedVideoListener(IronSourceDemandOnlyListeners.rewardedListener)
        // One ActivityListener over the activity tracker is shared by IronSourcePreBidProvider and
        // PrimaryBidAdapter.
        val activityListener = ActivityListener(activityTracker)
        val mediatorConfig = adsConfig.mediatorConfig
        val mediatorSettings = adsConfig.mediatorSettings
        val mediatorConsent = MediatorConsent(consentMapConfig)
        // MediatorAdapter reaches MediatorBannerProvider, all three pre-bid providers, both banner
        // provider lists, the interstitial and rewarded provider sets, the interstitial and
        // rewarded controllers and NetworkConfigConsumer.
        val mediatorAdapter = MediatorAdapter(mediatorConfig, mediatorSettings, mediatorConsent, pangleRewardedState)
        val ironSourcePreBidConfig = adsConfig.ironSourcePreBidConfig
        // IronSourceBidStore is held only by IronSourcePreBidProvider, which the banner,
        // interstitial and rewarded pre-bid providers share.
        val ironSourceBidStore = IronSourceBidStore()
        val ironSourcePreBidProvider =
            IronSourcePreBidProvider(
                ironSourceBidStore,
                ironSourcePreBidConfig,
                pangleRewardedState,
                activityListener,
            )
        val preBidConfig = adsConfig.preBidConfig
        // PreBidAdapter and PrimaryBidAdapter are built without a following applyConfig call,
        // unlike the network adapters after them.
        val preBidAdapter = PreBidAdapter(preBidConfig, pangleRewardedState)
        val primaryBidConfig = adsConfig.primaryBidConfig
        val primaryBidAdapter = PrimaryBidAdapter(primaryBidConfig, pangleRewardedState, activityListener)
        val bidMachineConfig = adsConfig.bidMachineConfig
        val bidMachineAdapter = BidMachineAdapter(AdNetwork.BidMachine, bidMachineConfig, pangleRewardedState)
        // Each adapter in this block is built with its AdNetwork value, its config and the shared
        // state, then gets the same config again through applyConfig right after construction.
        bidMachineAdapter.applyConfig(bidMachineConfig)
        val inneractiveConfig = adsConfig.inneractiveConfig
        val inneractiveAdapter = InneractiveAdapter(AdNetwork.Inneractive, inneractiveConfig, pangleRewardedState)
        inneractiveAdapter.applyConfig(inneractiveConfig)
        val ironSourceConfig = adsConfig.ironSourceConfig
        val ironSourceAdapter = IronSourceAdapter(AdNetwork.IronSource, ironSourceConfig, pangleRewardedState)
        ironSourceAdapter.applyConfig(ironSourceConfig)
        val inMobiConfig = adsConfig.inMobiConfig
        val inMobiAdapter = InMobiAdapter(AdNetwork.InMobi, inMobiConfig, pangleRewardedState)
        inMobiAdapter.applyConfig(inMobiConfig)
        val pubNativeConfig = adsConfig.pubNativeConfig
        val pubNativeAdapter = PubNativeAdapter(AdNetwork.PubNative, pubNativeConfig, pangleRewardedState)
        pubNativeAdapter.applyConfig(pubNativeConfig)
        val googleAdManagerConfig = adsConfig.googleAdManagerConfig
        val googleAdManagerAdapter =
            GoogleAdManagerAdapter(
                AdNetwork.GoogleAdManager,
                googleAdManagerConfig,
                pangleRewardedState,
            )
        googleAdManagerAdapter.applyConfig(googleAdManagerConfig)
        val oguryConfig = adsConfig.oguryConfig
        val oguryAdapter = OguryAdapter(AdNetwork.Ogury, oguryConfig, pangleRewardedState)
        oguryAdapter.applyConfig(oguryConfig)
        val tikTokConfig = adsConfig.tikTokConfig
        val tikTokAdapter = TikTokAdapter(AdNetwork.TikTok, tikTokConfig, pangleRewardedState)
        tikTokAdapter.applyConfig(tikTokConfig)

        // 6. Shared state for all ad types
        val adAttemptAnalytics = AdAttemptAnalytics()
        val adLoadSettings = AdLoadSettings()
        val sessionRelayTracker = di.sessionRelayTracker
        val sessionRelayEvents = sessionRelayTracker.events()
        // The events of sessionRelayTracker are read here for SessionRelayEventFlow; the same
        // tracker is also given to all three CustomFloors.
        val sessionRelayEventFlow = SessionRelayEventFlow(sessionRelayEvents)
        // this is passed while init is still running, before bannerController,
        // interstitialController and rewardedController are assigned, so SessionRelayAction cannot
        // rely on them being set if it reads them at once.
        val sessionRelayAction = SessionRelayAction(this, null)
        vw.k_2.p(vw.c1_2(sessionRelayAction, sessionRelayEventFlow), scope)
        val preprocessorRepositoryApi = metricsProvider.repositoryApi()
        val metricsApi = MetricsHolder.instance()
        val adRepository = SessionRelay.instance().repository()
        val newSessionTracker = di.newSessionTracker
        val application = di.application
        // The preprocessor is built once, before any format section, because the banner,
        // interstitial and rewarded controllers all need this same instance.
        adLoadPreprocessor =
            BranchingConsumer(
                adsConfig,
                application,
                preprocessorRepositoryApi,
                metricsApi,
                consentProvider,
                adRepository,
                newSessionTracker,
            )

        // 7. Banner
        val bannerCommonParams = adsAnalyticsController.commonParams
        val bannerConfig = adsConfig.bannerConfig
        val bannerPriceCeiling = priceCeiling
        val appStateWatcher = di.appStateWatcher
        // The floor configuration sits under postBidConfig.priceFloorConfig; the interstitial and
        // rewarded sections read it the same way.
        val bannerFloorConfig = bannerConfig.postBidConfig.priceFloorConfig
        val bannerLog = BannerLog
        val bannerSettings = settings.bannerSettings
        // Each format gets its own CustomFloor with its own settings section and log, but all
        // three share sessionRelayTracker and the retry factory.
        val bannerFloor =
            CustomFloor(
                bannerFloorConfig,
                sessionRelayTracker,
                bannerSettings,
                bannerLog,
                retryStrategyFactory,
            )
        val bannerAnalytics = BannerAnalytics(settings, timeProvider, bannerCommonParams, consentMapConfig)
        val bannerAttemptTracker = BannerAttemptTracker(adAttemptAnalytics, bannerAnalytics)
        val bannerResources = context.resources
        val bannerContextHolder = BannerContextHolder()
        // The context is stored in the holder before BannerSizeController is built with it.
        bannerContextHolder.context = context
        val bannerSizeController = BannerSizeController(bannerConfig, bannerResources, bannerContextHolder)
        val bannerRefreshState = BannerRefreshState()
        // MediatorBannerProvider needs a source that only the banner controller, built later from
        // this provider, can supply; the bridge is handed over empty and gets
        // banner.impressionEvents once the ConsumerRouter exists.
        val bannerImpressionProxy = SourceBridge<Any>()
        val mediatorBannerProvider =
            MediatorBannerProvider(
                consentMapConfig,
                settings,
                timeProvider,
                bannerAttemptTracker,
                mediatorAdapter,
                bannerImpressionProxy,
                applicationTracker,
            )
        // BannerMediatorLoader is used three times: in the pre-bid provider and as the first entry
        // of both post-bid provider lists.
        val bannerMediatorLoader = BannerMediatorLoader(bannerAnalytics, bannerSizeController, mediatorBannerProvider)
        val bannerRetryTimeouts = bannerConfig.retryTimeouts
        // The banner retry strategy is constructed directly from bannerConfig.retryTimeouts, while
        // rewarded gets its strategy through the shared factory.
        val bannerRetryStrategy = RetryStrategy(bannerRetryTimeouts, connectionManager, applicationTracker)
        val bannerVisibilityHolder = BannerVisibilityHolder()
        val bannerPostBidConfig = bannerConfig.postBidConfig
        val bannerPreprocessor = adLoadPreprocessor
        val bannerPreBidProvider =
            BannerPreBidProvider(
                bannerMediatorLoader,
                mediatorAdapter,
                ironSourcePreBidProvider,
                preBidAdapter,
                bannerPriceCeiling,
            )
        val bannerPreBidManager = BannerPreBidManager(bannerPostBidConfig, bannerPreBidProvider)
        // The regular banner post-bid manager logs through PostBidLogger with AdFormat.BANNER and
        // analyticsManager; the post-bid-only manager uses a BannerPostBidLogger instead.
        val bannerPostBidLogger = PostBidLogger(AdFormat.BANNER, timeProvider, analyticsManager, null)
        val bannerNetworksConfig = bannerConfig.postBidNetworksConfig
        // Twelve loaders, with the banner mediator loader first and mediatorAdapter eleventh;
        // bannerOnlyProviders repeats the same twelve in the same order from a separate call, so
        // any edit here must be mirrored there.
        val bannerProviders =
            kotlin.jvm.internal.s_2.c(
                bannerMediatorLoader,
                primaryBidAdapter,
                bidMachineAdapter,
                inMobiAdapter,
                pubNativeAdapter,
                googleAdManagerAdapter,
                inneractiveAdapter,
                ironSourceAdapter,
                preBidAdapter,
                oguryAdapter,
                mediatorAdapter,
                tikTokAdapter,
            )
        // AttemptTimer is referenced as an object and shared by both banner post-bid managers and
        // the rewarded post-bid manager.
        val attemptTimer = AttemptTimer
        val bannerPostBidManager =
            BannerPostBidManager(bannerPostBidLogger, bannerProviders, bannerNetworksConfig, attemptTimer)
        val bannerOnlyPostBidLogger = BannerPostBidLogger()
        val bannerOnlyNetworksConfig = bannerConfig.postBidNetworksConfig
        val bannerOnlyProviders =
            kotlin.jvm.internal.s_2.c(
                bannerMediatorLoader,
                primaryBidAdapter,
                bidMachineAdapter,
                inMobiAdapter,
                pubNativeAdapter,
                googleAdManagerAdapter,
                inneractiveAdapter,
                ironSourceAdapter,
                preBidAdapter,
                oguryAdapter,
                mediatorAdapter,
                tikTokAdapter,
            )
        // Both banner post-bid managers read the same postBidNetworksConfig and AttemptTimer and
        // differ only in their logger and provider list instance.
        val bannerOnlyPostBidManager =
            BannerPostBidManager(bannerOnlyPostBidLogger, bannerOnlyProviders, bannerOnlyNetworksConfig, attemptTimer)
        // The mediation loader takes the pre-bid manager, the regular post-bid manager, the
        // refresh state and the visibility holder; BannerPostBidOnlyLoader takes only
        // bannerOnlyPostBidManager and none of those three.
        val bannerMediationLoader =
            BannerMediationLoader(
                timeProvider,
                settings,
                bannerConfig,
                bannerPreBidManager,
                bannerPostBidManager,
                bannerAttemptTracker,
                bannerSizeController,
                bannerRefreshState,
                bannerFloor,
                bannerVisibilityHolder,
            )
        val bannerPostBidOnlyLoader =
            BannerPostBidOnlyLoader(
                timeProvider,
                settings,
                bannerConfig,
                bannerOnlyPostBidManager,
                bannerAttemptTracker,
                bannerSizeController,
                bannerFloor,
            )
        val bannerEnabled = bannerConfig.isEnabled
        val bannerEnabledState = AdEnabledState(bannerEnabled, bannerLog)
        // The controller also receives both loaders' managers, the floor, the refresh state and
        // the visibility holder directly, so each of these objects is reachable both through the
        // loaders and through the controller.
        val bannerControllerImpl =
            BannerControllerImpl(
                applicationTracker,
                bannerConfig,
                activityTracker,
                sessionTracker,
                connectionManager,
                bannerPreBidManager,
                bannerPostBidManager,
                bannerOnlyPostBidManager,
                bannerAttemptTracker,
                bannerRetryStrategy,
                bannerEnabledState,
                appStateWatcher,
                bannerSizeController,
                bannerMediationLoader,
                bannerPostBidOnlyLoader,
                bannerRefreshState,
                bannerFloor,
                bannerVisibilityHolder,
                bannerPreprocessor,
            )
        val banner = ConsumerRouter(bannerControllerImpl)
        bannerImpressionProxy.setSource(banner.impressionEvents)
        bannerController = banner
        // If the map has no BANNER entry, the ?. call skips attach, and the controller is still
        // kept in bannerController.
        adControllerInfoProviderProxy[AdType.BANNER]?.attach(bannerController)

        // 8. Interstitial
        val interstitialCommonParams = adsAnalyticsController.commonParams
        val interstitialConfig = adsConfig.interstitialConfig
        val interstitialPriceCeiling = priceCeiling
        val closeButtonWatcher = interstitialCloseButtonWatcher
        val interstitialPreprocessor = adLoadPreprocessor
        val userActivityProvider = di.userActivityProvider
        val appStateProvider = di.appStateProvider
        val lifecycleTracker = di.lifecycleTracker
        val interstitialFloorConfig = interstitialConfig.postBidConfig.priceFloorConfig
        val interstitialLog = InterstitialLog
        val interstitialSettings = settings.interstitialSettings
        val interstitialFloor =
            CustomFloor(
                interstitialFloorConfig,
                sessionRelayTracker,
                interstitialSettings,
                interstitialLog,
                retryStrategyFactory,
            )
        val interstitialAnalytics = InterstitialAnalytics(settings, timeProvider, interstitialCommonParams)
        // InterstitialMediatorManager carries the interstitial analytics and serves as both the
        // first pre-bid source and the first entry of InterstitialProviders.
        val interstitialMediatorManager =
            InterstitialMediatorManager(
                connectionManager,
                activityTracker,
                sessionTracker,
                applicationTracker,
                interstitialAnalytics,
            )
        // This is the only pre-bid provider that receives the retry factory, and it goes straight
        // into the controller with no pre-bid manager around it.
        val interstitialPreBidProvider =
            InterstitialPreBidProvider(
                interstitialMediatorManager,
                mediatorAdapter,
                ironSourcePreBidProvider,
                preBidAdapter,
                interstitialPriceCeiling,
                adLoadSettings,
                retryStrategyFactory,
            )
        // One thin provider per network, each wrapping an adapter from the shared block, so
        // interstitial loads reuse the same adapter objects as banner loads.
        val primaryBidInterstitial = PrimaryBidInterstitialProvider(primaryBidAdapter)
        val bidMachineInterstitial = BidMachineInterstitialProvider(bidMachineAdapter)
        val inneractiveInterstitial = InneractiveInterstitialProvider(inneractiveAdapter)
        val ironSourceInterstitial = IronSourceInterstitialProvider(ironSourceAdapter)
        val inMobiInterstitial = InMobiInterstitialProvider(inMobiAdapter)
        val pubNativeInterstitial = PubNativeInterstitialProvider(pubNativeAdapter)
        val googleAdManagerInterstitial = GoogleAdManagerInterstitialProvider(googleAdManagerAdapter)
        val preBidInterstitial = PreBidInterstitialProvider(preBidAdapter)
        val mediatorInterstitial = MediatorInterstitialProvider(mediatorAdapter)
        val oguryInterstitial = OguryInterstitialProvider(oguryAdapter)
        val tikTokInterstitial = TikTokInterstitialProvider(tikTokAdapter)
        // Eleven network providers follow the mediator manager; PubNative and PreBid have
        // interstitial providers but no rewarded ones.
        val interstitialProviders =
            InterstitialProviders(
                interstitialMediatorManager,
                primaryBidInterstitial,
                bidMachineInterstitial,
                inneractiveInterstitial,
                ironSourceInterstitial,
                inMobiInterstitial,
                pubNativeInterstitial,
                googleAdManagerInterstitial,
                oguryInterstitial,
                mediatorInterstitial,
                preBidInterstitial,
                tikTokInterstitial,
            )
        val promoConfig = interstitialConfig.promoConfig
        // The CrossPromoProvider holder is read three times: as CrossPromo for the interstitial
        // and rewarded promo checks, and as CrossPromoImpl for the promo info provider; each cast
        // throws ClassCastException if the held value has another type.
        val lanviTecHolder = CrossPromoProvider.holder
        val interstitialLanviTec = lanviTecHolder.get() as CrossPromo
        val interstitialPromoCheck = PromoCheck(interstitialLanviTec, timeProvider, sessionTracker)
        val interstitialPromo = InterstitialPromoCheck(interstitialPromoCheck)
        val interstitialPromoManager =
            InterstitialPromoManager(promoConfig, interstitialPromo, sessionTracker, settings)
        // NetworkStateObserver and AppSessionState feed only the show rules; the session rule and
        // the connection rule both read the same AppSessionState.
        val networkStateObserver = NetworkStateObserver(connectionManager)
        val appSessionState = AppSessionState(context, lifecycleTracker, sessionTracker, newSessionTracker)
        val sessionRule = InterstitialSessionRule(appSessionState)
        val connectionRule = InterstitialConnectionRule(appSessionState, connectionManager)
        val ruleLogger = InterstitialRuleLogger(interstitialCommonParams)
        // InterstitialShowRules gathers the context, app and lifecycle state, the network
        // observer, both rules and the rule logger.
        val showRules =
            InterstitialShowRules(
                context,
                appStateProvider,
                lifecycleTracker,
                networkStateObserver,
                sessionRule,
                connectionRule,
                ruleLogger,
            )
        val interstitialEnabled = interstitialConfig.isEnabled
        val interstitialEnabledState = AdEnabledState(interstitialEnabled, interstitialLog)
        val interstitialAttemptTracker = InterstitialAttemptTracker(adAttemptAnalytics, interstitialAnalytics)
        val interstitialShowState = InterstitialShowState()
        val delayConfig = interstitialConfig.delayConfig
        // InterstitialDelay and InterstitialSessionCounter both read userActivityProvider; the
        // counter also gets sessionThreshold and the session tracker.
        val interstitialDelay = InterstitialDelay(delayConfig, userActivityProvider)
        val sessionThreshold = interstitialConfig.sessionThreshold
        val interstitialSessionCounter = InterstitialSessionCounter(sessionThreshold, userActivityProvider, sessionTracker)
        val interstitialControllerImpl =
            InterstitialControllerImpl(
                interstitialEnabledState,
                retryStrategyFactory,
                interstitialConfig,
                interstitialPreBidProvider,
                interstitialProviders,
                interstitialPromoManager,
                interstitialAttemptTracker,
                adInfoData,
                interstitialShowState,
                timeProvider,
                applicationTracker,
                activityTracker,
                connectionManager,
                settings,
                appStateWatcher,
                interstitialDelay,
                interstitialSessionCounter,
                showRules,
                closeButtonWatcher,
                interstitialFloor,
                mediatorAdapter,
                interstitialPreprocessor,
            )
        interstitialController = ActionDispatcher(interstitialControllerImpl)
        // As with banner, attach runs only when an INTERSTITIAL entry exists.
        adControllerInfoProviderProxy[AdType.INTERSTITIAL]?.attach(interstitialController)

        // 9. Rewarded
        val rewardedCommonParams = adsAnalyticsController.commonParams
        val rewardedConfig = adsConfig.rewardedConfig
        val rewardedPriceCeiling = priceCeiling
        val rewardedPreprocessor = adLoadPreprocessor
        val rewardedFloorConfig = rewardedConfig.postBidConfig.priceFloorConfig
        val rewardedLog = RewardedLog
        val rewardedSettings = settings.rewardedSettings
        val rewardedFloor =
            CustomFloor(
                rewardedFloorConfig,
                sessionRelayTracker,
                rewardedSettings,
                rewardedLog,
                retryStrategyFactory,
            )
        val rewardedAnalytics = RewardedAnalytics(settings, timeProvider, rewardedCommonParams)
        // The rewarded mediator manager takes the retry factory, while the rewarded pre-bid
        // provider below does not, the reverse of the interstitial side.
        val rewardedMediatorManager =
            RewardedMediatorManager(
                connectionManager,
                activityTracker,
                sessionTracker,
                applicationTracker,
                rewardedAnalytics,
                retryStrategyFactory,
            )
        val rewardedPostBidConfig = rewardedConfig.postBidConfig
        val rewardedPreBidProvider =
            RewardedPreBidProvider(
                rewardedMediatorManager,
                mediatorAdapter,
                ironSourcePreBidProvider,
                preBidAdapter,
                rewardedPriceCeiling,
                adLoadSettings,
            )
        // Rewarded wraps its pre-bid provider in RewardedPreBidManager, as banner does, while the
        // interstitial controller takes its pre-bid provider directly.
        val rewardedPreBidManager = RewardedPreBidManager(rewardedPostBidConfig, rewardedPreBidProvider)
        val rewardedFormat = AdFormat.REWARDED
        val rewardedPostBidLogger = PostBidLogger(rewardedFormat, timeProvider, analyticsManager, null)
        val rewardedNetworksConfig = rewardedConfig.postBidNetworksConfig
        val primaryBidRewarded = PrimaryBidRewardedProvider(primaryBidAdapter)
        val bidMachineRewarded = BidMachineRewardedProvider(bidMachineAdapter)
        val ironSourceRewarded = IronSourceRewardedProvider(ironSourceAdapter)
        val inMobiRewarded = InMobiRewardedProvider(inMobiAdapter)
        val googleAdManagerRewarded = GoogleAdManagerRewardedProvider(googleAdManagerAdapter)
        val inneractiveRewarded = InneractiveRewardedProvider(inneractiveAdapter)
        val oguryRewarded = OguryRewardedProvider(oguryAdapter)
        val mediatorRewarded = MediatorRewardedProvider(mediatorAdapter)
        val tikTokRewarded = TikTokRewardedProvider(tikTokAdapter)
        // Nine network providers follow the mediator manager; there is no PubNative or PreBid
        // rewarded provider.
        val rewardedProviders =
            RewardedProviders(
                rewardedMediatorManager,
                primaryBidRewarded,
                bidMachineRewarded,
                ironSourceRewarded,
                inMobiRewarded,
                googleAdManagerRewarded,
                inneractiveRewarded,
                oguryRewarded,
                mediatorRewarded,
                tikTokRewarded,
            )
        // RewardedPostBidManager takes the format explicitly, and rewardedFormat is the same
        // AdFormat.REWARDED given to its logger.
        val rewardedPostBidManager =
            RewardedPostBidManager(
                rewardedFormat,
                rewardedPostBidLogger,
                rewardedProviders,
                rewardedNetworksConfig,
                attemptTimer,
            )
        val rewardedLanviTec = lanviTecHolder.get() as CrossPromo
        val rewardedPromoCheck = PromoCheck(rewardedLanviTec, timeProvider, sessionTracker)
        val rewardedPromo = RewardedPromoCheck(rewardedPromoCheck)
        val rewardedPromoManager = RewardedPromoManager(rewardedPromo)
        val rewardedEnabled = rewardedConfig.isEnabled
        val rewardedEnabledState = AdEnabledState(rewardedEnabled, rewardedLog)
        // FloorLogDecorator wraps rewardedFloor with the tag [Rewarded]; the controller receives
        // this decorator and, separately, the undecorated rewardedFloor.
        val rewardedFloorLogger = FloorLogDecorator(rewardedLog, "[Rewarded]", rewardedFloor)
        // Here the shared LoggerBase builds the strategy from rewardedConfig.retryTimeouts,
        // whereas the banner section constructs RetryStrategy itself.
        val rewardedRetryStrategy = retryStrategyFactory.createRetryStrategy(rewardedConfig.retryTimeouts)
        val rewardedAttemptTracker = RewardedAttemptTracker(rewardedAnalytics, adAttemptAnalytics)
        // A fresh RewardedCallbackHolder that only RewardedControllerImpl receives.
        val rewardedCallbackHolder = RewardedCallbackHolder()
        val rewardedControllerImpl =
            RewardedControllerImpl(
                rewardedEnabledState,
                rewardedFloorLogger,
                rewardedRetryStrategy,
                rewardedConfig,
                rewardedPreBidManager,
                rewardedPostBidManager,
                rewardedPromoManager,
                rewardedAttemptTracker,
                rewardedCallbackHolder,
                connectionManager,
                timeProvider,
                activityTracker,
                applicationTracker,
                appStateWatcher,
                settings,
                rewardedFloor,
                mediatorAdapter,
                rewardedPreprocessor,
            )
        rewardedController = AdStateController(rewardedControllerImpl)
        adControllerInfoProviderProxy[AdType.REWARDED]?.attach(rewardedController)

        // 10. Cross promo
        val promoInfoProxy = adControllerInfoProviderProxy[AdType.PROMO_MAIN]
        // The promo info provider is attached only when the map contains PROMO_MAIN; otherwise no
        // CrossPromoImpl cast is attempted.
        if (promoInfoProxy != null) {
            val lanviTec = lanviTecHolder.get() as CrossPromoImpl
            promoInfoProxy.attach(PromoInfoProvider(lanviTec))
        }
        // AdsSessionObserver is constructed without being stored.
        AdsSessionObserver(activityTracker, sessionTracker)

        // 11. Apply remote config updates to the network adapters on the main thread
        val adsConfigMapper = AdsConfigMapper(adsConfig)
        // configChanges comes from configManager.remoteConfig; AdsConfigCallback is built over the
        // same adsConfig as the mapper.
        val configChanges = configManager.remoteConfig.observe()
        val adsConfigCallback = AdsConfigCallback(adsConfig, 4)
        val adsConfigFunction = androidx.constraintlayout.core.state.a_2(adsConfigCallback, 11)
        val mainThreadConfigs = dv.g0_2(configChanges, adsConfigFunction).o(qu.a_2.a())
        val configCallback = ConfigCallback(adsConfigMapper, 5)
        val configCallbackAdapter = ConfigCallbackAdapter(configCallback, 10)
        val configUpdates = dv.j(mainThreadConfigs, configCallbackAdapter)
        // NetworkConfigConsumer gets configUpdateState, this initializer after every public
        // property is assigned, the mediator adapter, IronSourcePreBidProvider and eight network
        // adapters; PreBidAdapter and OguryAdapter are not among them.
        val networkConfigConsumer =
            NetworkConfigConsumer(
                configUpdateState,
                this,
                mediatorAdapter,
                ironSourcePreBidProvider,
                primaryBidAdapter,
                bidMachineAdapter,
                inneractiveAdapter,
                ironSourceAdapter,
                inMobiAdapter,
                pubNativeAdapter,
                googleAdManagerAdapter,
                tikTokAdapter,
            )
        configUpdates.s(ConfigConsumerAdapter(networkConfigConsumer, 2))
        // This has to come after interstitialController is assigned; reading
        // interstitialController.state.events any earlier in init would touch a property that is
        // not yet initialized.
        interstitialEventsProxy.setSource(interstitialController.state.events)

        // 12. Forward the ad events of all controllers, replacing earlier collectors
        val adEventSources = arrayOf(bannerController.adEvents, interstitialController.adEvents, rewardedController.adEvents)
        val jobs = flowProxy.jobs
        // Cancelling before clearing stops collectors that are still running; clearing alone would
        // drop their handles while those jobs kept forwarding, so events could reach flowProxy
        // twice.
        for (job in jobs) {
            job.cancel(null)
        }
        jobs.clear()
        // With three sources, index takes 0, 1 and 2, so jobs ends up holding three new entries,
        // one FlowProxyCollector per controller.
        for (index in 0 until 3) {
            val source = adEventSources[index]
            val collector = FlowProxyCollector(flowProxy, null)
            // Each job is kept in flowProxy.jobs so that a later run of this cancel-and-clear step
            // can stop it.
            jobs.add(vw.k_2.p(vw.c1_2(collector, source), flowProxy.scope))
        }
    }
}
