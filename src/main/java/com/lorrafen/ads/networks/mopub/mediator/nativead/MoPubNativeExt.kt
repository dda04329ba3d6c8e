/*
 * Extension properties that read reporting fields from the native ad's response. Each returns null
 * when the ad has no response.
 */
package com.lorrafen.ads.networks.mopub.mediator.nativead

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.networks.mopub.adNetwork
import com.lorrafen.ads.networks.mopub.easyCreativeId
import com.lorrafen.ads.networks.mopub.lineItems
import com.mopub.nativeads.NativeAd

internal val NativeAd.adNetwork: AdNetwork?
    get() = adResponse?.adNetwork

internal val NativeAd.easyCreativeId: String?
    get() = adResponse?.easyCreativeId

internal val NativeAd.lineItems: Map<String, String>?
    get() = adResponse?.lineItems
