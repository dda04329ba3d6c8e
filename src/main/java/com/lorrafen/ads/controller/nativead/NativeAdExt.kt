package com.lorrafen.ads.controller.nativead

import com.lorrafen.ads.analytics.ImpressionData

/**
 * A native ad as the ads module sees it: with the data that its analytics read.
 */
internal interface NativeAdExt : NativeAd {
    val impressionData: ImpressionData
}
