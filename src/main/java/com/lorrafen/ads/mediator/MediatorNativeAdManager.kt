package com.lorrafen.ads.mediator

import ads.impression.ImpressionId
import com.lorrafen.ads.networks.mopub.mediator.nativead.NativeAdMediatorParams
import com.lorrafen.ads.networks.mopub.mediator.nativead.NativeAdProviderResult
import io.reactivex.Single

/**
 * The mediator's native ad part: loads one native ad for an impression.
 */
internal interface MediatorNativeAdManager : MediatorManager {

    fun loadNativeAd(impressionId: ImpressionId, params: NativeAdMediatorParams): Single<NativeAdProviderResult>
}
