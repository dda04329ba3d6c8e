package com.lorrafen.ads.mediator

import android.app.Activity
import ads.impression.ImpressionId
import com.lorrafen.ads.bid.Bid
import com.lorrafen.ads.networks.mopub.mediator.interstitial.InterstitialProviderResult
import io.reactivex.Single

/**
 * The mediator's interstitial part: loads one interstitial for an impression, with the pre-bid
 * winner if there is one.
 */
internal interface MediatorInterstitialManager : MediatorManager {

    fun loadInterstitial(
        activity: Activity,
        impressionId: ImpressionId,
        bid: Bid?
    ): Single<InterstitialProviderResult>
}
