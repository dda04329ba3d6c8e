/*
 * Builds the ads module, which waits for user consent, then sets up analytics on an io thread and
 * the ad controllers on the main thread, recording each step's outcome in an init state. Public
 * API calls go through the withAdsComponentReady and withAnalyticsControllerReady helpers. These
 * check that state and either forward to the ad component's banner, interstitial, rewarded, native
 * and open-ad parts or return a fixed fallback such as false, 0, -1, null or an empty stream.
 * initSubject completes when the ads step finishes, whatever its outcome, so callers can wait on
 * initCompletable before using the API.
 */
package com.lorrafen.ads

import android.app.Application
import android.os.Build
import android.widget.FrameLayout

import com.lorrafen.Singleton
import com.lorrafen.abtest.AbTestManager
import com.lorrafen.ads.analytics.AnalyticsController
import com.lorrafen.ads.analytics.AnalyticsControllerExt
import com.lorrafen.ads.analytics.LoadedAdDataProviderProxy
import com.lorrafen.ads.analytics.ShowingAdDataProvider
import com.lorrafen.ads.analytics.di.AnalyticsComponent
import com.lorrafen.ads.config.AdsConfig
import com.lorrafen.ads.config.AdsConfigManager
import com.lorrafen.ads.config.AdsConfigManagerImpl
import com.lorrafen.ads.controller.banner.BannerPosition
import com.lorrafen.ads.controller.nativead.NativeAd
import com.lorrafen.ads.controller.rewarded.RewardedControllerSampleApi
import com.lorrafen.ads.di.AdsManagerComponent
import com.lorrafen.ads.di.AdsManagerDi
import com.lorrafen.ads.log.AdsLog
import com.lorrafen.ads.settings.SettingsImpl
import com.lorrafen.ads.utils.AdApplicationTracker
import com.lorrafen.analytics.Analytics
import com.lorrafen.config.Config
import com.lorrafen.consent.Consent
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.utils.CalendarProviderImpl
import com.lorrafen.utils.ModuleHolder
import com.lorrafen.web.ConnectionManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.applovin.sdk.AppLovinSdk
import com.llew.huawei.verifier.LoadedApkHuaWei
import com.yandex.metrica.YandexMetrica

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.CompletableSubject

/**
 * Main class implementation
 */
@Singleton
class AdsManager private constructor(private val application: Application) :
    AdsManagerApi, AdsManagerSampleApi {

    /**
     * Passes the private constructor to ModuleHolder as its factory, so an instance is made only
     * through the holder; the getInstance overload taking an Application just forwards to init.
     */
    companion object holder : ModuleHolder<AdsManagerApi, Application>(::AdsManager) {
        /**
         * Init module
         */
        @JvmStatic
        override fun init(arg: Application): AdsManagerApi = super.init(arg)

        /**
         * Get module API
         */
        @JvmStatic
        override fun getInstance(): AdsManagerApi = super.getInstance()

        /** The start's call (`AdsManager.holder.getInstance(app)`): creates the module once. */
        fun getInstance(arg: Application): AdsManagerApi = init(arg)
    }

    /**
     * Completed by the ads step of the init chain on success, on a disabled config and on error
     * alike; a CompletableSubject replays that completion to later subscribers, and it never
     * completes if consent never turns true.
     */
    private val initSubject = CompletableSubject.create()

    /**
     * Assigned in initializeAnalytics and first read in the ads step, which runs only after the
     * analytics step completed without throwing, so the read never meets an unassigned lateinit.
     */
    private lateinit var configManager: AdsConfigManager

    /**
     * Written on an io thread during the analytics step and read from whichever thread calls the
     * API; reads happen only once analyticsInitState is 2, which is set after this assignment.
     */
    @Volatile
    private lateinit var analyticsController: AnalyticsControllerExt

    /**
     * Built on the main thread in initializeAds and reached only through the ready helpers once
     * adsInitState is 2, which is assigned after initializeAds returns.
     */
    private lateinit var adsManagerComponent: AdsManagerComponent

    /**
     * The same list and proxy instances are passed both to AnalyticsComponent.create and to
     * AdsManagerComponent.
     */
    private val showingAdDataProvidersProxy = mutableListOf<ShowingAdDataProvider>()
    private val loadedAdDataProviderProxy = LoadedAdDataProviderProxy()

    // Init states: 0 - not initialized, 1 - module disabled, 2 - ready, 3 - init error
    @AdsManagerInitState
    private var analyticsInitState: Int by AdsManagerInitStateProperty()

    /**
     * Set only by the init chain: 1 when the config turns ads off, 2 after initializeAds returns,
     * 3 when either the analytics or the ads step fails.
     */
    @AdsManagerInitState
    private var adsInitState: Int by AdsManagerInitStateProperty()

    /**
     * Created on first use, which is the disabled or failed branch of the ads step.
     */
    private val adsManagerLogger: AdsManagerLogger by lazy {
        AdsManagerLogger()
    }

    /**
     * Built on first access, which is initializeAnalytics on an io thread; Kotlin's default lazy
     * is synchronized, so initializeAds on the main thread later reads the same instance.
     */
    private val di by lazy {
        AdsManagerDi(
            application = application,
            settings = SettingsImpl(application),
            connectionManager = ConnectionManager.getInstance(application),
            applicationTracker = AdApplicationTracker(application, Lifecycle.asSessionTracker()),
            activityTracker = Lifecycle.asActivityTracker(),
            sessionTracker = Lifecycle.asSessionTracker(),
            analytics = Analytics.getInstance(),
            consentApi = Consent.getInstance(),
            calendar = CalendarProviderImpl(),
            configApi = Config.getInstance(),
            abTestApi = AbTestManager.getInstance()
        )
    }

    init {
        // A failure is logged and swallowed so the constructor still sets up the consent
        // subscription; the calls run in order, so an exception from applyHuaweiFix skips both
        // Yandex Metrica settings.
        runCatching {
            applyHuaweiFix(application)
            YandexMetrica.setLocationTracking(application, false)
            YandexMetrica.setStatisticsSending(application, false)
        }.onFailure { error ->
            AdsLog.e("AdsManagerTools init error: ${error.message}", error)
        }

        // Waits for the first true consent value, dropping earlier false ones, and turns it into a
        // completion; an error from the consent stream skips both doOnComplete steps and runs both
        // doOnError handlers in turn.
        Consent.asConsentObservable()
            .subscribeOn(Schedulers.io())
            .filter { consent -> consent }
            .take(1) //Complete signal
            .ignoreElements() //The same as subscribe, but without onNext method call
            //========= Analytics subscription ==========================================================
            .observeOn(Schedulers.io())
            .doOnComplete {
                // If initializeAnalytics throws, analyticsInitState is not set here and the
                // exception travels downstream as an error, reaching the doOnError below and then
                // the ads doOnError.
                initializeAnalytics()
                analyticsInitState = 2
            }
            .doOnError { error ->
                AdsLog.e("AdsManager init analytics error: ${error.message}", error)
                // The chain stays in error after this handler, so the ads doOnError also runs and
                // adsInitState becomes 3 rather than staying 0.
                analyticsInitState = 3
            }
            //========= Ads subscription =================================================================
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // Runs on the main thread after the analytics step has assigned configManager; the
                // config is read once and handed to initializeAds as its initial value.
                val config = configManager.config
                // Example: with isEnabled false no component is built and the state becomes 1, so
                // every ads call returns its fallback; with true the state becomes 2 only after
                // initializeAds returns.
                adsInitState = if (config.isEnabled) {
                    initializeAds(config)
                    2
                } else {
                    adsManagerLogger.logModuleDisabled()
                    1
                }
                // Completes in both the enabled and the disabled branch, so a finished
                // initCompletable does not mean ads are available.
                initSubject.onComplete()
            }
            .doOnError { error ->
                AdsLog.e("AdsManager init ads error: ${error.message}", error)
                // Reports the failure to the logger and to Crashlytics, then still completes
                // initSubject so that waiters are released.
                adsManagerLogger.logModuleInitFailed()
                FirebaseCrashlytics.getInstance().recordException(error)
                adsInitState = 3
                initSubject.onComplete()
            }
            .onErrorComplete()
            .subscribe()
    }

    override val initCompletable: Completable get() = initSubject

    private fun initializeAnalytics() {
        // Must run before initializeAds, which takes analyticsController as its base controller.
        val component = AnalyticsComponent.create(
            context = di.application,
            calendar = di.calendar,
            analytics = di.analytics,
            activityTracker = di.activityTracker,
            sessionTracker = di.sessionTracker,
            applicationTracker = di.applicationTracker,
            settings = di.settings,
            connectionManager = di.connectionManager,
            consentApi = di.consentApi,
            showingAdDataProviders = showingAdDataProvidersProxy,
            loadedAdDataProvider = loadedAdDataProviderProxy
        )

        analyticsController = component
        // Created in the analytics step so that the ads step can read configManager.config.
        configManager = AdsConfigManagerImpl(Config.getInstance())
    }

    private fun initializeAds(initialConfig: AdsConfig) {
        adsManagerComponent = AdsManagerComponent(
            di = di,
            configManager = configManager,
            baseAnalyticsController = analyticsController,
            initialConfig = initialConfig,
            showingAdDataProvidersProxy = showingAdDataProvidersProxy,
            loadedAdDataProviderProxy = loadedAdDataProviderProxy
        )
    }

    //region AnalyticsControllerExt
    override fun handleNewScreen(newScreen: String?) {
        // Dropped, with only checkIsReady's log line, when analytics is not ready; screens
        // reported before consent are not queued.
        withAnalyticsControllerReady {
            it.handleNewScreen(newScreen)
        }
    }
    //endregion

    //region AdsManagerExt
    override fun enableBanner() {
        // Calls with a single trailing lambda use the Unit helper, which does nothing beyond
        // checkIsReady's log when ads are not ready.
        withAdsComponentReady {
            it.banner.enableBanner()
        }
    }

    override fun disableBanner() {
        withAdsComponentReady {
            it.banner.disableBanner()
        }
    }

    override fun isBannerEnabled(): Observable<Boolean> {
        // When ads are not ready, the caller gets a stream that emits one false and completes, so
        // a subscription made before init does not see a later change.
        return withAdsComponentReady(
            ifDisabled = { Observable.just(false) }
        ) {
            it.banner.isBannerEnabled()
        }
    }

    override fun showBanner(placement: String, position: BannerPosition, container: FrameLayout?) {
        withAdsComponentReady {
            it.banner.showBanner(
                placement = placement,
                position = position,
                container = container
            )
        }
    }

    override fun showBanner(placement: String, position: BannerPosition, verticalOffsetPx: Int) {
        withAdsComponentReady {
            it.banner.showBanner(
                placement = placement,
                position = position,
                verticalOffsetPx = verticalOffsetPx
            )
        }
    }

    override fun hideBanner() {
        withAdsComponentReady {
            it.banner.hideBanner()
        }
    }

    /**
     * Gives 0 in the not-initialized, disabled and failed states.
     */
    override val bannerHeight: Int
        get() = withAdsComponentReady(
            ifDisabled = { 0 }
        ) {
            it.banner.bannerHeight
        }

    /**
     * Caps the height at the space given: banner 50 with 30 available gives 30; not ready gives
     * 0.coerceAtMost(30), which is 0; bannerHeight 0 with -5 available gives -5.
     */
    override fun getBannerHeight(availableHeight: Int): Int = bannerHeight.coerceAtMost(availableHeight)

    override fun enableInterstitial() {
        withAdsComponentReady {
            it.interstitial.enableInterstitial()
        }
    }

    override fun disableInterstitial() {
        withAdsComponentReady {
            it.interstitial.disableInterstitial()
        }
    }

    override fun isInterstitialEnabled(): Observable<Boolean> {
        return withAdsComponentReady(
            ifDisabled = { Observable.just(false) }
        ) {
            it.interstitial.isInterstitialEnabled()
        }
    }

    override fun asInterstitialObservable(): Observable<Int> {
        return withAdsComponentReady(
            // idle interstitial state
            ifDisabled = { Observable.just(0) }
        ) {
            it.interstitial.asInterstitialObservable()
        }
    }

    /**
     * Returns false without trying when ads are not ready; otherwise the interstitial controller
     * decides.
     */
    override fun showInterstitial(placement: String): Boolean {
        return withAdsComponentReady(
            ifDisabled = { false }
        ) {
            it.interstitial.showInterstitial(placement)
        }
    }

    override fun isInterstitialCached(placement: String): Boolean {
        return withAdsComponentReady(
            ifDisabled = { false }
        ) {
            it.interstitial.isInterstitialCached(placement)
        }
    }

    override fun isInterstitialReady(placement: String): Boolean {
        return withAdsComponentReady(
            ifDisabled = { false }
        ) {
            it.interstitial.isInterstitialReady(placement)
        }
    }

    override fun updateInterDelay() {
        withAdsComponentReady {
            it.interstitial.updateInterDelay()
        }
    }

    override fun enableRewardedVideo() {
        withAdsComponentReady {
            it.rewarded.enableRewardedVideo()
        }
    }

    override fun disableRewardedVideo() {
        withAdsComponentReady {
            it.rewarded.disableRewardedVideo()
        }
    }

    override fun isRewardedEnabled(): Observable<Boolean> {
        return withAdsComponentReady(
            ifDisabled = { Observable.just(false) }
        ) {
            it.rewarded.isRewardedEnabled()
        }
    }

    override fun asRewardedObservable(): Observable<Int> {
        return withAdsComponentReady(
            // idle rewarded state
            ifDisabled = { Observable.just(0) }
        ) {
            it.rewarded.asRewardedObservable()
        }
    }

    override fun isRewardedVideoCached(placement: String): Boolean {
        return withAdsComponentReady(
            ifDisabled = { false }
        ) {
            it.rewarded.isRewardedVideoCached(placement)
        }
    }

    override fun showRewardedVideo(placement: String): Boolean {
        return withAdsComponentReady(
            ifDisabled = { false }
        ) {
            it.rewarded.showRewardedVideo(placement)
        }
    }

    override fun enableNativeAd() {
        withAdsComponentReady {
            it.nativeAd.enableNativeAd()
        }
    }

    override fun disableNativeAd() {
        withAdsComponentReady {
            it.nativeAd.disableNativeAd()
        }
    }

    override fun isNativeAdEnabled(): Observable<Boolean> {
        return withAdsComponentReady(
            ifDisabled = { Observable.just(false) }
        ) {
            it.nativeAd.isNativeAdEnabled()
        }
    }

    /**
     * Maybe.empty completes with no value, so subscribers see completion rather than an error when
     * ads are not ready.
     */
    override fun loadNativeAd(
        type: Int,
        placement: String
    ): Maybe<NativeAd> {
        return withAdsComponentReady(
            ifDisabled = { Maybe.empty() }
        ) {
            it.nativeAd.loadNativeAd(type, placement)
        }
    }

    override fun enableOpenAd() {
        withAdsComponentReady {
            it.openAd.enableOpenAd()
        }
    }

    override fun disableOpenAd() {
        withAdsComponentReady {
            it.openAd.disableOpenAd()
        }
    }

    override fun isOpenAdEnabled(): Observable<Boolean> {
        return withAdsComponentReady(ifDisabled = { Observable.just(false) }) {
            it.openAd.isOpenAdEnabled()
        }
    }

    override fun asOpenAdObservable(): Observable<Int> {
        return withAdsComponentReady(
            // idle open ad state
            ifDisabled = { Observable.just(0) }
        ) {
            it.openAd.asOpenAdObservable()
        }
    }

    override fun showOpenAd(): Boolean {
        return withAdsComponentReady(
            ifDisabled = { false }
        ) {
            it.openAd.showOpenAd()
        }
    }

    override fun isOpenAdCached(): Boolean {
        return withAdsComponentReady(
            ifDisabled = { false }
        ) {
            it.openAd.isOpenAdCached()
        }
    }

    /**
     * Gives -1 rather than an interval when analytics is not ready; getLastCrashTimeInterval uses
     * the same fallback.
     */
    override fun getLastAnrTimeInterval(): Long {
        return withAnalyticsControllerReady(
            ifDisabled = { -1L }
        ) {
            it.getLastAnrTimeInterval()
        }
    }

    override fun getLastCrashTimeInterval(): Long {
        return withAnalyticsControllerReady(
            ifDisabled = { -1L }
        ) {
            it.getLastCrashTimeInterval()
        }
    }
    //endregion

    override fun showMaxMediationDebugger() {
        // Skips the init-state check and calls the AppLovin SDK directly, so it runs even while
        // ads are disabled or consent is pending.
        AppLovinSdk.getInstance(application).showMediationDebugger()
    }

    /**
     * No part of the ads reads the level attempt; the call is logged.
     */
    override fun setLevelAttempt(levelAttempt: Int) {
        AdsLog.v("Level attempt: $levelAttempt")
    }

    override fun setRemoveAdsPurchased(purchased: Boolean) {
        // Only true has an effect: the banner is hidden, then banner and interstitials are
        // disabled, and rewarded, native and open ads are left alone. False re-enables nothing,
        // and a call made before ads are ready is skipped.
        if (purchased) {
            withAdsComponentReady {
                it.banner.hideBanner()
                it.banner.disableBanner()
                it.interstitial.disableInterstitial()
            }
        }
    }

    /**
     * No part of the ads reads the user's actions; the call is logged.
     */
    override fun trackUserAction() {
        AdsLog.v("User action")
    }

    override fun getRewardedController(): RewardedControllerSampleApi? {
        return withAdsComponentReady(ifDisabled = { null }) {
            // The cast throws ClassCastException if the rewarded controller does not implement
            // RewardedControllerSampleApi; null comes back only when ads are not ready.
            it.rewarded as RewardedControllerSampleApi
        }
    }

    //region Private methods
    // Hooks the Huawei APK verifier on Huawei devices below Android P
    private fun applyHuaweiFix(application: Application) {
        val isHuawei = Build.MANUFACTURER.equals("huawei", true)
        if (isHuawei && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            AdsLog.v("Apply Huawei Verifier fix")
            LoadedApkHuaWei.hookHuaWeiVerifier(application)
        }
    }

    /**
     * Value-returning form: ifDisabled supplies the result whenever the state is not 2, letting
     * each API choose its own fallback.
     */
    private inline fun <T> withAdsComponentReady(
        crossinline ifDisabled: () -> T,
        block: (AdsManagerComponent) -> T
    ): T {
        return if (checkIsReady(adsInitState)) {
            block(adsManagerComponent)
        } else {
            ifDisabled()
        }
    }

    private inline fun <T> withAnalyticsControllerReady(
        crossinline ifDisabled: () -> T,
        block: (AnalyticsController) -> T
    ): T {
        return if (checkIsReady(analyticsInitState)) {
            block(analyticsController)
        } else {
            ifDisabled()
        }
    }

    /**
     * Only 2 counts as ready. State 0 logs an error because the API was used before init finished,
     * 1 and 3 log at verbose level, and any other value logs a warning.
     */
    private fun checkIsReady(@AdsManagerInitState currentState: Int): Boolean {
        return when (currentState) {
            2 -> true
            3 -> {
                AdsLog.v("Ads API call skipped, init error")
                false
            }
            0 -> {
                AdsLog.e("Ads API can't be touched before initialization process will complete!\nPlease, check your integration!")
                false
            }
            1 -> {
                AdsLog.v("Ads API call skipped, ads disabled")
                false
            }
            else -> {
                AdsLog.w("Unknown state: $currentState")
                false
            }
        }
    }


    /**
     * Unit forms of the two helpers, picked by calls that pass only a block; the block is skipped
     * entirely when not ready.
     */
    private inline fun withAdsComponentReady(
        block: (AdsManagerComponent) -> Unit
    ) {
        if (checkIsReady(adsInitState)) {
            block(adsManagerComponent)
        }
    }

    private inline fun withAnalyticsControllerReady(
        block: (AnalyticsController) -> Unit
    ) {
        if (checkIsReady(analyticsInitState)) {
            block(analyticsController)
        }
    }

    //endregion
}
