/*
 * Loads an AdMob rewarded ad for a post-bid request and reports the outcome as a Single. The
 * provider picks a price floor and an ad unit from the requested price. A load listener then
 * either wraps the loaded RewardedAd in AdMobRewarded with impression data, or maps the load error
 * to a failure. The listener is reached through a proxy, so disposing the Single detaches it.
 */
package com.lorrafen.ads.networks.admob.postbid.rewarded

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.analytics.ImpressionDataImpl
import com.lorrafen.ads.controller.rewarded.Rewarded
import com.lorrafen.ads.controller.rewarded.analytics.RewardedLoggerImpl
import com.lorrafen.ads.controller.rewarded.analytics.di.RewardedLoggerDi
import com.lorrafen.ads.networks.admob.postbid.rewarded.di.AdMobRewardedPostBidAdapterDi
import com.lorrafen.ads.postbid.PostBidRequestResult
import com.lorrafen.ads.postbid.log.PostBidLog
import com.lorrafen.ads.postbid.rewarded.BaseRewardedPostBidAdapter
import com.lorrafen.ads.postbid.rewarded.RewardedPostBidParams
import com.lorrafen.lifecycle.session.SessionTracker
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.mopub.mobileads.GooglePlayServicesAdapterConfiguration

import io.reactivex.Single

/**
 * AdMob Rewarded Post Bid Adapter.
 */
internal class AdMobRewardedPostBidAdapter(
    di: AdMobRewardedPostBidAdapterDi
) : BaseRewardedPostBidAdapter<AdMobRewardedPostBidProvider>(
    di.adMobPostBidProvider,
    di.calendar,
) {

    /**
     * Both come from the DI bundle and are handed to each AdMobRewarded, and its logger, built on
     * a successful load.
     */
    private val sessionTracker: SessionTracker = di.sessionTracker
    private val loggerDi: RewardedLoggerDi = di.loggerDi

    /**
     * Load new rewarded ad.
     *
     * @param params rewarded ad parameters.
     * @param timestamp ad requested timestamp.
     *
     * @return [Single] with [PostBidRequestResult] related to request results.
     */
    override fun loadInternal(
        params: RewardedPostBidParams,
        timestamp: Long
    ): Single<PostBidRequestResult<Rewarded>> {
        // A null result means no ad unit fits the price, so the request fails at once without
        // creating a RewardedAd.
        val impressionResult = provider.resolveAdUnitId(params.price)
        if (impressionResult == null) {
            return Single.just(PostBidRequestResult.Fail(adNetwork, "Unable to serve ad due to missing adUnit."))
        }

        // The first value of the pair is the price floor, reported as revenue and as the result
        // price. The second is the ad unit id.
        val priceFloor = impressionResult.first
        val adUnit = impressionResult.second
        PostBidLog.d("[AdMobRewarded] process request with priceFloor: $priceFloor & adUnit: $adUnit")

        // The block inside create runs once per subscription, so each subscriber builds and loads
        // its own RewardedAd.
        return Single.create<PostBidRequestResult<Rewarded>> { emitter ->
            val rewarded = RewardedAd(params.activity, adUnit)

            val listener: AdMobRewardedLoadListener = object : AdMobRewardedLoadListener() {
                override fun onRewardedAdLoaded() {
                    // loadedTimestamp is read when the load callback fires, so it comes after
                    // requestedTimestamp by the load time.
                    val impData: ImpressionData = ImpressionDataImpl(
                        adType = adType,
                        id = params.impressionId,
                        revenue = priceFloor,
                        requestedTimestamp = timestamp,
                        loadedTimestamp = calendar.nowTimestamp(),
                        network = AdNetwork.ADMOB_POSTBID,
                        adUnit = adUnit,
                        creativeId = rewarded.responseInfo?.responseId,
                    )
                    val logger = RewardedLoggerImpl(impData, loggerDi)
                    val rewardedImpl = AdMobRewarded(
                        impData,
                        logger,
                        rewarded,
                        sessionTracker
                    )

                    emitter.onSuccess(PostBidRequestResult.Success(provider.adNetwork, priceFloor, rewardedImpl))
                }

                override fun onRewardedAdFailedToLoad(error: LoadAdError) {
                    // Load failures are emitted as a Fail result through onSuccess, so the Single
                    // does not error for an AdMob load error.
                    emitter.onSuccess(PostBidRequestResult.Fail(adNetwork, provider.mapErrorCode(error.code)))
                }
            }
            val adListener = AdMobRewardedLoadListenerProxy(listener)

            // Disposing the Single clears the proxy's callback, so a late load result never
            // reaches the disposed emitter.
            emitter.setCancellable { adListener.callback = null }
            rewarded.loadAd(
                GooglePlayServicesAdapterConfiguration.forwardNpaIfSet(AdRequest.Builder()).build(),
                adListener
            )
        }
    }
}
