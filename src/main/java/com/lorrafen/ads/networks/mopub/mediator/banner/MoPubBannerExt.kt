/*
 * Null-safe shortcuts that read ad metadata from a MoPubView's current ad response, or waterfall
 * data from its ad view controller. Each returns null when that source is absent.
 */
package com.lorrafen.ads.networks.mopub.mediator.banner

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.networks.mopub.adNetwork
import com.lorrafen.ads.networks.mopub.easyCreativeId
import com.lorrafen.ads.networks.mopub.lineItems
import com.lorrafen.waterfall.WaterfallData
import com.mopub.mobileads.MoPubView
import com.mopub.network.ImpressionData

/**
 * This ImpressionData is MoPub's network type, not the analytics ImpressionData that MoPubBanner
 * takes.
 */
internal val MoPubView.impressionData: ImpressionData?
    get() = this.adResponse?.impressionData

internal val MoPubView.adNetwork: AdNetwork?
    get() = this.adResponse?.adNetwork

internal val MoPubView.easyCreativeId: String?
    get() = this.adResponse?.easyCreativeId

internal val MoPubView.lineItems: Map<String, String>?
    get() = this.adResponse?.lineItems

internal val MoPubView.waterfallData: WaterfallData?
    get() = this.adViewController?.waterfallData
