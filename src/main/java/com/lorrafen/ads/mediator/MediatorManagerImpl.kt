package com.lorrafen.ads.mediator

import android.app.Activity
import android.content.Context
import ads.impression.ImpressionId
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.analytics.ImpressionDataImpl
import com.lorrafen.ads.bid.Bid
import com.lorrafen.ads.controller.banner.BannerContainer
import com.lorrafen.ads.controller.banner.analytics.BannerLoggerImpl
import com.lorrafen.ads.controller.interstitial.analytics.InterstitialLoggerImpl
import com.lorrafen.ads.controller.nativead.analytics.NativeAdLoggerImpl
import com.lorrafen.ads.controller.rewarded.analytics.RewardedLoggerImpl
import com.lorrafen.ads.mediator.config.MediatorConfig
import com.lorrafen.ads.mediator.di.MediatorManagerDi
import com.lorrafen.ads.networks.mopub.MoPubKeywords
import com.lorrafen.ads.networks.mopub.mediator.banner.BannerMediatorParams
import com.lorrafen.ads.networks.mopub.mediator.banner.BannerProviderResult
import com.lorrafen.ads.networks.mopub.mediator.banner.MoPubBanner
import com.lorrafen.ads.networks.mopub.mediator.banner.MoPubBannerListener
import com.lorrafen.ads.networks.mopub.mediator.banner.MoPubBannerView
import com.lorrafen.ads.networks.mopub.mediator.interstitial.InterstitialProviderResult
import com.lorrafen.ads.networks.mopub.mediator.interstitial.MoPubInterstitial
import com.lorrafen.ads.networks.mopub.mediator.interstitial.MoPubInterstitialListener
import com.lorrafen.ads.networks.mopub.mediator.nativead.MoPubNativeAd
import com.lorrafen.ads.networks.mopub.mediator.nativead.NativeAdMediatorParams
import com.lorrafen.ads.networks.mopub.mediator.nativead.NativeAdProviderResult
import com.lorrafen.ads.networks.mopub.mediator.nativead.renderer.ProxyAdMobAdRenderer
import com.lorrafen.ads.networks.mopub.mediator.nativead.renderer.ProxyMoPubStaticAdRenderer
import com.lorrafen.ads.networks.mopub.mediator.rewarded.MoPubRewarded
import com.lorrafen.ads.networks.mopub.mediator.rewarded.MoPubRewardedListener
import com.lorrafen.ads.networks.mopub.mediator.rewarded.RewardedProviderResult
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubRewardedVideoManager
import com.mopub.mobileads.MoPubRewardedVideos
import com.mopub.mobileads.MoPubView
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.RequestParameters
import com.mopub.network.ImpressionData
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import com.mopub.mobileads.MoPubInterstitial as MoPubInterstitialAd

/**
 * Loads each ad type through the MoPub mediation with the ad units of MoPub's config. An ad type
 * is ready once MoPub is initialized and the mediator config enables it; a pre-bid winner goes to
 * MoPub as keywords. Every load ends in a result, a failure or a timeout included.
 */
internal class MediatorManagerImpl(
    private val context: Context,
    override var config: MediatorConfig,
    private val di: MediatorManagerDi
) : MediatorManagerExt {

    private val moPubWrapper = di.moPubWrapper
    private val calendar = di.calendar

    /**
     * The banner views of the registered container, one per load in flight or shown.
     */
    private val bannerViews = mutableListOf<MoPubBannerView>()
    private var bannerContainer: BannerContainer? = null

    override val initCompletable: Completable
        get() = moPubWrapper.initCompletable

    override val isInitialized: Boolean
        get() = moPubWrapper.isInitialized

    override fun isReady(adType: AdType): Boolean {
        val typeConfig = when (adType) {
            AdType.BANNER -> config.bannerMediatorConfig
            AdType.INTERSTITIAL -> config.interMediatorConfig
            AdType.REWARDED -> config.rewardedMediatorConfig
            AdType.NATIVE -> config.nativeMediatorConfig
        }
        return isInitialized && typeConfig.isEnabled
    }

    override fun loadInterstitial(
        activity: Activity,
        impressionId: ImpressionId,
        bid: Bid?
    ): Single<InterstitialProviderResult> {
        val adUnit = moPubWrapper.config.mediatorConfig.interstitialAdUnitId
        val requestedTimestamp = calendar.nowTimestamp()
        return Single.create<InterstitialProviderResult> { emitter ->
            val interstitial = MoPubInterstitialAd(activity, adUnit)
            var settled = false
            bid.keywords()?.let {
                interstitial.keywords = it.keywords
                interstitial.localExtras = it.localExtras
            }
            interstitial.setInterstitialAdListener(object : MoPubInterstitialListener {
                override fun onInterstitialLoaded(interstitial: MoPubInterstitialAd) {
                    val data = impressionData(
                        AdType.INTERSTITIAL, impressionId, requestedTimestamp, adUnit,
                        interstitial.adViewController?.adResponse?.impressionData
                    )
                    val logger = InterstitialLoggerImpl(data, di.interstitialLoggerDi)
                    settled = true
                    emitter.onSuccess(InterstitialProviderResult.Success(MoPubInterstitial(data, logger, interstitial)))
                }

                override fun onInterstitialFailed(interstitial: MoPubInterstitialAd, errorCode: MoPubErrorCode) {
                    interstitial.setInterstitialAdListener(null)
                    interstitial.destroy()
                    settled = true
                    emitter.onSuccess(InterstitialProviderResult.Fail(errorCode.toString()))
                }
            })
            emitter.setCancellable {
                if (!settled) {
                    interstitial.setInterstitialAdListener(null)
                    interstitial.destroy()
                }
            }
            interstitial.load()
        }.timeout(moPubWrapper.config.interAttemptTimeoutMillis, TimeUnit.MILLISECONDS, Single.just(InterstitialProviderResult.Fail(TIMEOUT)))
    }

    override fun loadRewarded(
        activity: Activity,
        impressionId: ImpressionId,
        bid: Bid?
    ): Single<RewardedProviderResult> {
        val rewardedWrapper = di.moPubRewardedWrapper
        val adUnit = rewardedWrapper.config.mediatorConfig.rewardedAdUnitId
        val requestedTimestamp = calendar.nowTimestamp()
        return Single.create<RewardedProviderResult> { emitter ->
            val listener = object : MoPubRewardedListener(adUnit) {
                override fun onRewardedVideoLoadSuccess(adUnitId: String) {
                    rewardedWrapper.removeRewardedListener(this)
                    val data = impressionData(
                        AdType.REWARDED, impressionId, requestedTimestamp, adUnit,
                        rewardedWrapper.getAdResponse(adUnit)?.impressionData
                    )
                    val logger = RewardedLoggerImpl(data, di.rewardedLoggerDi)
                    emitter.onSuccess(
                        RewardedProviderResult.Success(MoPubRewarded(data, logger, di.sessionTracker, adUnit, rewardedWrapper))
                    )
                }

                override fun onRewardedVideoLoadFailure(adUnitId: String, errorCode: MoPubErrorCode) {
                    rewardedWrapper.removeRewardedListener(this)
                    emitter.onSuccess(RewardedProviderResult.Fail(errorCode.toString()))
                }
            }
            rewardedWrapper.addRewardedListener(listener)
            emitter.setCancellable { rewardedWrapper.removeRewardedListener(listener) }
            MoPubRewardedVideos.loadRewardedVideo(adUnit, MoPubRewardedVideoManager.RequestParameters(bid.keywords()?.keywords))
        }.timeout(moPubWrapper.config.rewardedAttemptTimeoutMillis, TimeUnit.MILLISECONDS, Single.just(RewardedProviderResult.Fail(TIMEOUT)))
    }

    override fun register(container: BannerContainer) {
        unregister()
        bannerContainer = container
    }

    override fun unregister() {
        bannerViews.forEach { it.destroy() }
        bannerViews.clear()
        bannerContainer = null
    }

    override fun load(impressionId: ImpressionId, params: BannerMediatorParams): Single<BannerProviderResult> {
        val container = bannerContainer ?: return Single.just(BannerProviderResult.Error("Not registered."))
        val adUnit = moPubWrapper.config.mediatorConfig.bannerAdUnitId
        val requestedTimestamp = calendar.nowTimestamp()
        // A view that no banner holds any more is reused; otherwise a new one joins the container.
        val view = bannerViews.firstOrNull { !it.isInUse.get() }
            ?: MoPubBannerView(container.context).also {
                bannerViews.add(it)
                container.addBannerView(it)
            }
        view.isInUse.set(true)
        return Single.create<BannerProviderResult> { emitter ->
            view.setAdUnitId(adUnit)
            params.bid.keywords()?.let {
                view.setKeywords(it.keywords)
                view.setLocalExtras(it.localExtras)
            }
            view.setBannerAdListener(object : MoPubBannerListener() {
                override fun onBannerLoaded(banner: MoPubView) {
                    banner.setBannerAdListener(null)
                    val data = impressionData(
                        AdType.BANNER, impressionId, requestedTimestamp, adUnit, banner.adResponse?.impressionData
                    )
                    val logger = BannerLoggerImpl(data, container.bannerPosition, params.placement, di.bannerLoggerDi)
                    emitter.onSuccess(BannerProviderResult.Loaded(MoPubBanner(view, data, logger)))
                }

                override fun onBannerFailed(banner: MoPubView, errorCode: MoPubErrorCode) {
                    banner.setBannerAdListener(null)
                    view.isInUse.set(false)
                    emitter.onSuccess(BannerProviderResult.Error(errorCode.toString()))
                }
            })
            view.loadAd()
        }.timeout(moPubWrapper.config.bannerAttemptTimeoutMillis, TimeUnit.MILLISECONDS, Single.fromCallable {
            view.isInUse.set(false)
            BannerProviderResult.Error(TIMEOUT)
        })
    }

    override fun loadNativeAd(impressionId: ImpressionId, params: NativeAdMediatorParams): Single<NativeAdProviderResult> {
        val adUnit = moPubWrapper.config.mediatorConfig.nativeAdUnitId
        val requestedTimestamp = calendar.nowTimestamp()
        return Single.create<NativeAdProviderResult> { emitter ->
            val native = MoPubNative(context, adUnit, object : MoPubNative.MoPubNativeNetworkListener {
                override fun onNativeLoad(nativeAd: NativeAd) {
                    val data = impressionData(
                        AdType.NATIVE, impressionId, requestedTimestamp, adUnit, nativeAd.adResponse?.impressionData
                    )
                    val logger = NativeAdLoggerImpl(data, di.nativeAdLoggerDi)
                    emitter.onSuccess(
                        NativeAdProviderResult.Loaded(MoPubNativeAd(params.type, data, logger, params.placement, nativeAd))
                    )
                }

                override fun onNativeFail(errorCode: NativeErrorCode) {
                    emitter.onSuccess(NativeAdProviderResult.Error(errorCode.toString()))
                }
            })
            // The proxies let the native ad pick its layout when it is shown.
            native.registerAdRenderer(ProxyAdMobAdRenderer())
            native.registerAdRenderer(ProxyMoPubStaticAdRenderer())
            emitter.setCancellable { native.destroy() }
            native.makeRequest(RequestParameters.Builder().keywords(params.bid.keywords()?.keywords).build())
        }.timeout(moPubWrapper.config.nativeAdAttemptTimeoutMillis, TimeUnit.MILLISECONDS, Single.just(NativeAdProviderResult.Error(TIMEOUT)))
    }

    /**
     * A pre-bid winner's payload holds its "key:value" keywords.
     */
    private fun Bid?.keywords(): MoPubKeywords? = this?.let { MoPubKeywords.Builder().add(it.payload).build() }

    /**
     * The MoPub impression gives the revenue and the network that filled; without one, the revenue
     * is 0 and the network MoPub.
     */
    private fun impressionData(
        adType: AdType,
        impressionId: ImpressionId,
        requestedTimestamp: Long,
        adUnit: String,
        impression: ImpressionData?
    ) = ImpressionDataImpl(
        adType = adType,
        id = impressionId,
        revenue = impression?.publisherRevenue ?: 0.0,
        requestedTimestamp = requestedTimestamp,
        loadedTimestamp = calendar.nowTimestamp(),
        network = impression?.networkName?.let { AdNetwork.fromString(it) } ?: AdNetwork.MOPUB,
        adUnit = adUnit
    )

    private companion object {
        const val TIMEOUT = "Timeout."
    }
}
