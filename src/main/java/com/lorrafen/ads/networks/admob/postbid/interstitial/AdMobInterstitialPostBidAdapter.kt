/*
 * Loads AdMob interstitials for a postbid request, at the price carried in the params.
 * loadInternal asks the provider for a price floor and ad unit, then returns a Single that builds
 * an InterstitialAd, attaches a load listener and starts the request. The listener emits a Success
 * that wraps an AdMobInterstitial with its impression data, or a Fail mapped from the SDK error
 * code. If the Single is disposed before an ad is handed out, the listener is detached.
 */
package com.lorrafen.ads.networks.admob.postbid.interstitial

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.analytics.ImpressionDataImpl
import com.lorrafen.ads.controller.interstitial.Interstitial
import com.lorrafen.ads.controller.interstitial.analytics.InterstitialLoggerImpl
import com.lorrafen.ads.networks.admob.postbid.interstitial.di.AdMobInterstitialPostBidAdapterDi
import com.lorrafen.ads.postbid.PostBidRequestResult
import com.lorrafen.ads.postbid.interstitial.BaseInterstitialPostBidAdapter
import com.lorrafen.ads.postbid.interstitial.InterstitialPostBidParams
import com.lorrafen.ads.postbid.log.PostBidLog
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.mopub.mobileads.GooglePlayServicesAdapterConfiguration

import io.reactivex.Single

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Provides support for AdMob postbid interstitial loading.
 */
internal class AdMobInterstitialPostBidAdapter constructor(
    di: AdMobInterstitialPostBidAdapterDi
) : BaseInterstitialPostBidAdapter<AdMobInterstitialPostBidProvider>(
    provider = di.adMobPostBidProvider,
    calendar = di.calendar
) {

    /**
     * Used to build the InterstitialLoggerImpl for each loaded ad.
     */
    private val loggerDi = di.loggerDi

    override fun loadInternal(params: InterstitialPostBidParams, requestedTimestamp: Long): Single<PostBidRequestResult<Interstitial>> {
        // If the provider resolves no ad unit for the price, this returns a Fail at once and never
        // touches the SDK.
        val (priceFloor, adUnitId) = provider.resolveAdUnitId(params.price)
            ?: return Single.just(PostBidRequestResult.Fail(adNetwork, "Unable to serve ad due to missing adUnit."))

        PostBidLog.d("[AdMobInter] process request with priceFloor: $priceFloor & adUnit: $adUnitId")
        // Nothing runs until subscription, and each subscriber creates and loads its own
        // InterstitialAd.
        return Single.create<PostBidRequestResult<Interstitial>> { emitter ->
            val needToRemoveListener = AtomicBoolean(true)
            val interstitial = InterstitialAd(params.activity).apply {
                this.adUnitId = adUnitId
                adListener = object : AdMobInterstitialListener() {
                    // Revenue is recorded as the resolved price floor rather than a value from the
                    // SDK, and the creative id comes from the response info when it is present.
                    override fun onAdLoaded() {
                        val data = ImpressionDataImpl(
                            adType = adType,
                            id = params.impressionId,
                            revenue = priceFloor,
                            requestedTimestamp = requestedTimestamp,
                            loadedTimestamp = calendar.nowTimestamp(),
                            network = AdNetwork.ADMOB_POSTBID,
                            adUnit = adUnitId,
                            creativeId = responseInfo?.responseId
                        )
                        val logger = InterstitialLoggerImpl(data, loggerDi)
                        val ad = AdMobInterstitial(
                            impressionData = data,
                            logger = logger,
                            interstitial = this@apply
                        )
                        // The flag is cleared before emitting because onSuccess disposes the
                        // emitter and runs the cancel action. Without this, the listener that
                        // AdMobInterstitial installed on the same ad would be removed.
                        needToRemoveListener.set(false)
                        emitter.onSuccess(PostBidRequestResult.Success(provider.adNetwork, priceFloor, ad))
                    }

                    // Load failures are emitted through onSuccess as a Fail, so the Single does
                    // not error on them. The flag stays set, so the listener is detached
                    // afterwards.
                    override fun onAdFailedToLoad(errorCode: Int) {
                        emitter.onSuccess(
                            PostBidRequestResult.Fail(
                                adNetwork = adNetwork,
                                error = provider.mapErrorCode(errorCode)
                            )
                        )
                    }
                }
            }
            // Runs on dispose and after either emission, and detaches the listener only while no
            // ad has been handed out.
            emitter.setCancellable {
                if (needToRemoveListener.get()) {
                    interstitial.adListener = null
                }
            }

            // Builds the request through the MoPub Google adapter configuration, which forwards
            // its NPA setting when one is set.
            interstitial.loadAd(
                GooglePlayServicesAdapterConfiguration.forwardNpaIfSet(AdRequest.Builder()).build()
            )
        }
    }
}
