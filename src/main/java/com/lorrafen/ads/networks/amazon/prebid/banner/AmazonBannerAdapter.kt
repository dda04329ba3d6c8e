/*
 * Requests an Amazon banner bid for the provider's slot and converts the response into a Bid.
 * loadBidInternal wraps the callback-based DTBAdRequest in a Single that carries the provider's
 * custom targets and a banner size. mapResult looks up price points for that size and maps them
 * through provider.getPrice, falling back to 0 when no price is returned.
 */
package com.lorrafen.ads.networks.amazon.prebid.banner

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.lorrafen.ads.AdType
import com.lorrafen.ads.bid.Bid
import com.lorrafen.ads.bid.provider.BaseBidAdapter
import io.reactivex.Single

internal class AmazonBannerAdapter(override val provider: AmazonBannerBidProvider) : BaseBidAdapter<DTBAdResponse>(AdType.BANNER) {

    override val adGroupName: String get() = provider.slotUuid

    override fun loadBidInternal(): Single<DTBAdResponse> {
        // The size is fixed when the Single is created. mapResult builds the size again from the
        // provider instead of reusing this value.
        val adSize = getBannerAdSize()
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
        // The size is rebuilt from provider.isTablet at mapping time, so the lookup uses 728x90 on
        // tablets and 320x50 on other devices.
        val price = result.getPricePoints(getBannerAdSize())
        val adPrice = provider.getPrice(price) ?: 0F
        return Bid(adNetwork, id, adPrice, result.moPubKeywords)
    }

    private fun getBannerAdSize(): DTBAdSize {
        return DTBAdSize(
            if (provider.isTablet) 728 else 320,
            if (provider.isTablet) 90 else 50,
            provider.slotUuid
        )
    }
}
