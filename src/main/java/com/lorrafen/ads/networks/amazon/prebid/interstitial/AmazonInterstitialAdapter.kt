package com.lorrafen.ads.networks.amazon.prebid.interstitial

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.lorrafen.ads.AdType
import com.lorrafen.ads.bid.Bid
import com.lorrafen.ads.bid.provider.BaseBidAdapter
import io.reactivex.Single

/**
 * Amazon's interstitial bid: the banner adapter's request for the full-screen slot.
 */
internal class AmazonInterstitialAdapter(
    override val provider: AmazonInterstitialBidProvider
) : BaseBidAdapter<DTBAdResponse>(AdType.INTERSTITIAL) {

    override val adGroupName: String get() = provider.slotUuid

    private val adSize: DTBAdSize get() = DTBAdSize(320, 480, provider.slotUuid)

    override fun loadBidInternal(): Single<DTBAdResponse> {
        val adSize = adSize
        return Single.create<DTBAdResponse> { emitter ->
            val adRequest = DTBAdRequest()

            for ((k, v) in provider.customTargets) {
                adRequest.putCustomTarget(k, v)
            }

            adRequest.setSizes(adSize)
            adRequest.loadAd(object : DTBAdCallback {
                override fun onFailure(adError: AdError) {
                    emitter.onError(Exception(adError.message))
                }

                override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                    emitter.onSuccess(dtbAdResponse)
                }
            })
        }
    }

    override fun mapResult(result: DTBAdResponse): Bid {
        val adPrice = provider.getPrice(result.getPricePoints(adSize)) ?: 0F
        return Bid(adNetwork, id, adPrice, result.moPubKeywords)
    }
}
