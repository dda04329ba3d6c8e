/*
 * Carries the activity, impression id and resolved price into an interstitial auction.
 */
package com.lorrafen.ads.postbid.interstitial

import android.app.Activity
import ads.impression.ImpressionId

data class InterstitialPostBidParams(
    val activity: Activity,
    val impressionId: ImpressionId,
    val price: Double
)
