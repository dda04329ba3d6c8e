/*
 * Carries the activity, impression id and resolved price into a rewarded auction.
 */
package com.lorrafen.ads.postbid.rewarded

import android.app.Activity
import ads.impression.ImpressionId

data class RewardedPostBidParams(
    val activity: Activity,
    val impressionId: ImpressionId,
    val price: Double
)
