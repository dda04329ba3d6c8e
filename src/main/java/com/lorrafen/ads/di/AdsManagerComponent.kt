/*
 * Builds the ads stack once from the dependency container and an initial config, then pushes later
 * config emissions into its parts. Construction order is forced by the arguments: the network
 * wrappers and the analytics controller come first, because every ad controller takes
 * analyticsController.commonInfoProvider, and the mediator and lanviTec managers come before the
 * controllers that receive them. ObservableProxy instances break circular needs: AdStats and the
 * analytics controller get proxies whose sources are attached only at the end, once the
 * interstitial, rewarded, banner and native controllers exist. The caller's showing-ad provider
 * list and loaded-ad proxy are filled here and shared with the safety controller.
 */
package com.lorrafen.ads.di

import com.lorrafen.ads.AdAutoCloseManager
import com.lorrafen.ads.AdStats
import com.lorrafen.ads.AdStatsImpl
import com.lorrafen.ads.analytics.AdsAnalyticsControllerExt
import com.lorrafen.ads.analytics.AnalyticsControllerExt
import com.lorrafen.ads.analytics.LoadedAdDataProviderProxy
import com.lorrafen.ads.analytics.ShowingAdDataProvider
import com.lorrafen.ads.analytics.di.AdsAnalyticsComponent
import com.lorrafen.ads.config.AdsConfig
import com.lorrafen.ads.config.AdsConfigManager
import com.lorrafen.ads.consent.AdNetworkConsentProvider
import com.lorrafen.ads.consent.AdNetworkConsentProviderImpl
import com.lorrafen.ads.controller.banner.BannerControllerExt
import com.lorrafen.ads.controller.banner.di.BannerComponent
import com.lorrafen.ads.controller.interstitial.InterstitialControllerExt
import com.lorrafen.ads.controller.interstitial.di.InterstitialComponent
import com.lorrafen.ads.controller.nativead.NativeAdControllerExt
import com.lorrafen.ads.controller.nativead.di.NativeAdComponent
import com.lorrafen.ads.controller.openad.OpenAdControllerExt
import com.lorrafen.ads.controller.openad.di.OpenAdComponent
import com.lorrafen.ads.controller.rewarded.RewardedControllerExt
import com.lorrafen.ads.controller.rewarded.di.RewardedComponent
import com.lorrafen.ads.lanvitec.LanviTecManagerExt
import com.lorrafen.ads.lanvitec.di.LanviTecManagerComponent
import com.lorrafen.ads.mediator.MediatorManagerExt
import com.lorrafen.ads.mediator.di.MediatorManagerComponent
import com.lorrafen.ads.networks.admob.AdMobWrapper
import com.lorrafen.ads.networks.admob.AdMobWrapperImpl
import com.lorrafen.ads.networks.amazon.AmazonWrapper
import com.lorrafen.ads.networks.amazon.AmazonWrapperImpl
import com.lorrafen.ads.networks.bidmachine.BidMachineWrapper
import com.lorrafen.ads.networks.bidmachine.BidMachineWrapperImpl
import com.lorrafen.ads.networks.facebook.FacebookWrapper
import com.lorrafen.ads.networks.facebook.FacebookWrapperImpl
import com.lorrafen.ads.networks.inneractive.InneractiveWrapper
import com.lorrafen.ads.networks.inneractive.InneractiveWrapperImpl
import com.lorrafen.ads.networks.ironsource.IronSourceWrapper
import com.lorrafen.ads.networks.mopub.MoPubRewardedWrapper
import com.lorrafen.ads.networks.mopub.MoPubRewardedWrapperImpl
import com.lorrafen.ads.networks.mopub.MoPubWrapper
import com.lorrafen.ads.networks.mopub.MoPubWrapperImpl
import com.lorrafen.ads.networks.pubnative.PubNativeWrapper
import com.lorrafen.ads.networks.pubnative.PubNativeWrapperImpl
import com.lorrafen.ads.networks.smaato.SmaatoWrapper
import com.lorrafen.ads.networks.smaato.SmaatoWrapperImpl
import com.lorrafen.ads.safety.SafetyControllerExt
import com.lorrafen.ads.safety.di.SafetyComponent
import com.lorrafen.ads.utils.ObservableProxy

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Creates the ad network wrappers, ad controllers and analytics, and applies config updates to them.
 */
internal class AdsManagerComponent(
    di: AdsManagerDi,
    configManager: AdsConfigManager,
    baseAnalyticsController: AnalyticsControllerExt,
    initialConfig: AdsConfig,
    showingAdDataProvidersProxy: MutableList<ShowingAdDataProvider>,
    loadedAdDataProviderProxy: LoadedAdDataProviderProxy
) {

    /**
     * Built from the application and consentApi, then handed the MoPub wrapper's init completable
     * once that wrapper exists.
     */
    private val consentProvider: AdNetworkConsentProvider
    /**
     * Supplies commonInfoProvider to the openAd, mediator, lanviTec, banner, interstitial,
     * rewarded and native components, and orientationInfoProvider to the safety controller; it
     * also takes analyticsConfig updates.
     */
    private val analyticsController: AdsAnalyticsControllerExt
    private val mediatorManager: MediatorManagerExt
    /**
     * Passed only to the rewarded controller; the config subscription below never updates it.
     */
    private val lanviTecManager: LanviTecManagerExt
    private val adAutoCloseManager: AdAutoCloseManager
    private val safetyController: SafetyControllerExt
    /**
     * The five ad controllers are public; banner also serves as the loaded-ad data provider, and
     * interstitial, rewarded and banner are registered as showing-ad providers.
     */
    val banner: BannerControllerExt
    val interstitial: InterstitialControllerExt
    val rewarded: RewardedControllerExt
    val nativeAd: NativeAdControllerExt
    val openAd: OpenAdControllerExt

    init {
        // The wrappers are locals, but the config subscription's lambda captures them, so they
        // stay reachable and keep getting config updates after init returns.
        val admobWrapper: AdMobWrapper = AdMobWrapperImpl(
            context = di.application,
            config = initialConfig.adMobConfig
        )
        consentProvider =
            AdNetworkConsentProviderImpl(di.application, di.consentApi)

        // AdStats needs interstitial and rewarded observables, but those come from controllers
        // that are built later, and interstitial itself takes adStats; the proxies stand in until
        // setSource is called at the end of init.
        val interstitialProxy = ObservableProxy<Int>()
        val rewardedProxy = ObservableProxy<Int>()
        val adStats: AdStats = AdStatsImpl(
            interstitialObservable = interstitialProxy,
            rewardedObservable = rewardedProxy,
            calendar = di.calendar
        )
        // The created instance is not stored or passed anywhere; only its construction with the
        // application and activity tracker happens here.
        IronSourceWrapper(
            context = di.application,
            activityTracker = di.activityTracker
        )
        val moPubWrapper: MoPubWrapper = MoPubWrapperImpl(
            context = di.application,
            initialConfig = initialConfig.moPubConfig,
            activityTracker = di.activityTracker
        )
        // Wraps moPubWrapper, so it must be built after it; it is later passed to the mediator as
        // initRewardedListener.
        val moPubRewardedWrapper: MoPubRewardedWrapper = MoPubRewardedWrapperImpl(
            moPubWrapper = moPubWrapper,
            activityTracker = di.activityTracker
        )
        // Needs moPubWrapper already built, since its initCompletable is what the consent provider
        // receives.
        consentProvider.provideConsent(moPubWrapper.initCompletable)

        // The analytics controller is created before any controller that produces revenue, so it
        // gets this proxy; its sources are the four controllers' revenue observables, set at the
        // end of init.
        val revenueProxy = ObservableProxy<Double>()
        // Must precede every component below, because they read commonInfoProvider from the
        // result.
        analyticsController = AdsAnalyticsComponent.create(
            context = di.application,
            calendar = di.calendar,
            analytics = di.analytics,
            sessionTracker = di.sessionTracker,
            configApi = di.configApi,
            moPubWrapper = moPubWrapper,
            abTestApi = di.abTestApi,
            settings = di.settings,
            revenueObservable = revenueProxy,
            initialConfig = initialConfig.analyticsConfig,
            analyticsController = baseAnalyticsController
        )

        // Takes no network wrapper or mediator, so it can be built right after analytics.
        openAd = OpenAdComponent.create(
            context = di.application,
            calendar = di.calendar,
            analytics = di.analytics,
            commonInfoProvider = analyticsController.commonInfoProvider,
            activityTracker = di.activityTracker,
            applicationTracker = di.applicationTracker,
            connectionManager = di.connectionManager,
            initialConfig = initialConfig.openAdConfig
        )

        // These wrappers take only their initial config here; later configs reach them through the
        // subscription below.
        val amazonWrapper: AmazonWrapper = AmazonWrapperImpl(
            initialConfig = initialConfig.amazonConfig,
            context = di.application
        )
        val bidMachineWrapper: BidMachineWrapper = BidMachineWrapperImpl(
            initialConfig = initialConfig.bidMachineConfig,
            context = di.application
        )
        val facebookWrapper: FacebookWrapper = FacebookWrapperImpl(
            initialConfig = initialConfig.facebookConfig,
            context = di.application
        )
        val pubnativeWrapper: PubNativeWrapper = PubNativeWrapperImpl(
            initialConfig = initialConfig.pubNativeConfig,
            application = di.application
        )
        val smaatoWrapper: SmaatoWrapper = SmaatoWrapperImpl(
            initialConfig = initialConfig.smaatoConfig,
            application = di.application
        )
        val inneractiveWrapper: InneractiveWrapper = InneractiveWrapperImpl(
            initialConfig = initialConfig.inneractiveConfig,
            application = di.application
        )

        // MoPub wrappers are its init listeners, and the parameter named analyticsController
        // receives commonInfoProvider; this one instance is passed to the banner, interstitial,
        // rewarded and native controllers.
        mediatorManager = MediatorManagerComponent.create(
            context = di.application,
            config = initialConfig.mediatorConfig,
            initListener = moPubWrapper,
            initRewardedListener = moPubRewardedWrapper,
            eventConsumer = di.analytics,
            settings = di.settings,
            calendar = di.calendar,
            analyticsController = analyticsController.commonInfoProvider,
            connectionManager = di.connectionManager,
            activityTracker = di.activityTracker,
            sessionTracker = di.sessionTracker,
            appTracker = di.applicationTracker
        )

        // Unlike the other components, it receives no section of initialConfig.
        lanviTecManager = LanviTecManagerComponent.create(
            settings = di.settings,
            calendar = di.calendar,
            analytics = di.analytics,
            commonInfo = analyticsController.commonInfoProvider,
            connectionManager = di.connectionManager,
            activityTracker = di.activityTracker,
            sessionTracker = di.sessionTracker,
            applicationTracker = di.applicationTracker
        )

        // The only controller given the PubNative, Smaato and Inneractive wrappers, besides
        // Amazon, BidMachine, AdMob and the mediator.
        banner =
            BannerComponent.create(
                settings = di.settings,
                context = di.application,
                calendar = di.calendar,
                analytics = di.analytics,
                commonInfoProvider = analyticsController.commonInfoProvider,
                initialConfig = initialConfig.bannerConfig,
                activityTracker = di.activityTracker,
                applicationTracker = di.applicationTracker,
                sessionTracker = di.sessionTracker,
                connectionManager = di.connectionManager,
                amazonWrapper = amazonWrapper,
                bidMachineWrapper = bidMachineWrapper,
                pubNativeWrapper = pubnativeWrapper,
                smaatoWrapper = smaatoWrapper,
                adMobWrapper = admobWrapper,
                inneractiveWrapper = inneractiveWrapper,
                mediatorBannerManager = mediatorManager
            )

        // Receives adStats, whose interstitial proxy is later fed from this same controller's
        // asInterstitialObservable.
        interstitial =
            InterstitialComponent.create(
                settings = di.settings,
                context = di.application,
                calendar = di.calendar,
                analytics = di.analytics,
                commonInfoProvider = analyticsController.commonInfoProvider,
                activityTracker = di.activityTracker,
                sessionTracker = di.sessionTracker,
                applicationTracker = di.applicationTracker,
                connectionManager = di.connectionManager,
                initialConfig = initialConfig.interstitialConfig,
                amazonWrapper = amazonWrapper,
                bidMachineWrapper = bidMachineWrapper,
                facebookWrapper = facebookWrapper,
                adMobWrapper = admobWrapper,
                mediatorInterstitialManager = mediatorManager,
                adStats = adStats
            )

        // The only controller that receives lanviTecManager, next to the Amazon, BidMachine,
        // Facebook and AdMob wrappers and the mediator.
        rewarded =
            RewardedComponent.create(
                settings = di.settings,
                context = di.application,
                calendar = di.calendar,
                analytics = di.analytics,
                commonInfoProvider = analyticsController.commonInfoProvider,
                sessionTracker = di.sessionTracker,
                activityTracker = di.activityTracker,
                applicationTracker = di.applicationTracker,
                connectionManager = di.connectionManager,
                initialConfig = initialConfig.rewardedConfig,
                amazonWrapper = amazonWrapper,
                bidMachineWrapper = bidMachineWrapper,
                facebookWrapper = facebookWrapper,
                adMobWrapper = admobWrapper,
                mediatorRewardedManager = mediatorManager,
                lanviTecRewardedManager = lanviTecManager
            )

        // Uses only the mediator for loading; no network wrapper is passed.
        nativeAd =
            NativeAdComponent.create(
                calendar = di.calendar,
                analytics = di.analytics,
                commonInfoProvider = analyticsController.commonInfoProvider,
                applicationTracker = di.applicationTracker,
                connectionManager = di.connectionManager,
                mediatorNativeAdManager = mediatorManager,
                initialConfig = initialConfig.nativeAdConfig
            )

        adAutoCloseManager = AdAutoCloseManager(
            sessionTracker = di.sessionTracker,
            activityTracker = di.activityTracker
        )

        // The list comes from the caller and may already hold entries, so it is cleared first;
        // without that, repeated construction would register duplicates. It must be filled before
        // SafetyComponent.create, which receives this same list.
        showingAdDataProvidersProxy.clear()
        showingAdDataProvidersProxy.add(interstitial)
        showingAdDataProvidersProxy.add(rewarded)
        showingAdDataProvidersProxy.add(banner)
        // Banner is the only loaded-ad data provider set here.
        loadedAdDataProviderProxy.loadedAdDataProvider = banner

        // Reads showing-ad state through the list filled just above, and orientation through the
        // analytics controller.
        safetyController =
            SafetyComponent.create(
                config = initialConfig.safetyConfig,
                activityTracker = di.activityTracker,
                sessionTracker = di.sessionTracker,
                showingAdProviders = showingAdDataProvidersProxy,
                eventConsumer = di.analytics,
                orientationInfoProvider = analyticsController.orientationInfoProvider
            )

        // Skip configs equal to the initial one, then push each update to all components
        configManager.asObservable()
            .skipWhile { it == initialConfig }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { adsConfig ->
                banner.config = adsConfig.bannerConfig
                // Runs on the main thread because of observeOn. skipWhile drops only the leading
                // run of configs equal to initialConfig: for emissions initial, A, initial, the
                // first is dropped and both A and the later initial are applied.
                interstitial.config = adsConfig.interstitialConfig
                rewarded.config = adsConfig.rewardedConfig
                nativeAd.config = adsConfig.nativeAdConfig
                openAd.config = adsConfig.openAdConfig
                mediatorManager.config = adsConfig.mediatorConfig
                analyticsController.config = adsConfig.analyticsConfig
                safetyController.config = adsConfig.safetyConfig

                // After the controllers, the MoPub and AdMob wrappers are updated, then the
                // wrappers that only the ad controllers use.
                moPubWrapper.config = adsConfig.moPubConfig
                admobWrapper.config = adsConfig.adMobConfig

                amazonWrapper.config = adsConfig.amazonConfig
                bidMachineWrapper.config = adsConfig.bidMachineConfig
                facebookWrapper.config = adsConfig.facebookConfig
                pubnativeWrapper.config = adsConfig.pubNativeConfig
                smaatoWrapper.config = adsConfig.smaatoConfig
                inneractiveWrapper.config = adsConfig.inneractiveConfig
            }
            .subscribe()

        // Sources are attached last because they come from controllers built above; this completes
        // the interstitial and rewarded inputs of AdStats.
        interstitialProxy.setSource(interstitial.asInterstitialObservable())
        rewardedProxy.setSource(rewarded.asRewardedObservable())
        // Revenue is merged from the banner, interstitial, rewarded and native controllers; openAd
        // is not among the sources.
        revenueProxy.setSources(
            banner.revenueObservable,
            interstitial.revenueObservable,
            rewarded.revenueObservable,
            nativeAd.revenueObservable
        )
    }
}
