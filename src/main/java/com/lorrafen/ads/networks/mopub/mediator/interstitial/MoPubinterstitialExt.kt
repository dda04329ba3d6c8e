/*
 * Read-only extension properties that reach through the interstitial's ad view controller into its
 * current ad response to pull out reporting data. Each one returns null when the controller or the
 * response is absent, so callers must handle null.
 */
package com.lorrafen.ads.networks.mopub.mediator.interstitial

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.networks.mopub.adNetwork
import com.lorrafen.ads.networks.mopub.easyCreativeId
import com.lorrafen.ads.networks.mopub.lineItems
import com.lorrafen.waterfall.WaterfallData
import com.mopub.network.ImpressionData
import com.mopub.mobileads.MoPubInterstitial as MoPubInterstitialExt

internal val MoPubInterstitialExt.impressionData: ImpressionData?
    get() = adViewController?.adResponse?.impressionData

internal val MoPubInterstitialExt.adNetwork: AdNetwork?
    get() = adViewController?.adResponse?.adNetwork

internal val MoPubInterstitialExt.easyCreativeId: String?
    get() = adViewController?.adResponse?.easyCreativeId

internal val MoPubInterstitialExt.lineItems: Map<String, String>?
    get() = adViewController?.adResponse?.lineItems

/**
 * Unlike the other properties, this value is read from the controller itself rather than from the
 * ad response.
 */
internal val MoPubInterstitialExt.waterfallData: WaterfallData?
    get() = adViewController?.waterfallData
