/*
 * Reads fields of the ad response that the wrapper holds for a given ad unit. Each helper fetches
 * the response by ad unit and returns null when none is held. Otherwise it returns the response's
 * property or delegates to the same-named extension imported from the mopub package.
 */
package com.lorrafen.ads.networks.mopub.mediator.rewarded

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.networks.mopub.MoPubRewardedWrapper
import com.lorrafen.ads.networks.mopub.getAdNetwork
import com.lorrafen.ads.networks.mopub.getEasyCreativeId
import com.lorrafen.ads.networks.mopub.getLineItems
import com.mopub.network.ImpressionData

internal fun MoPubRewardedWrapper.getImpressionData(adUnit: String): ImpressionData? {
    val adResponse = getAdResponse(adUnit)
    return adResponse?.impressionData
}

internal fun MoPubRewardedWrapper.getAdNetwork(adUnit: String): AdNetwork? {
    val adResponse = getAdResponse(adUnit)
    // The call on adResponse resolves to the imported extension on the response type, not
    // recursively to this wrapper extension.
    return adResponse?.getAdNetwork()
}

internal fun MoPubRewardedWrapper.getEasyCreativeId(adUnit: String): String? {
    val adResponse = getAdResponse(adUnit)
    return adResponse?.getEasyCreativeId()
}

internal fun MoPubRewardedWrapper.getLineItems(adUnit: String): Map<String, String>? {
    val adResponse = getAdResponse(adUnit)
    return adResponse?.getLineItems()
}
