/*
 * Adds rewarded-video operations to the shared wrapper contract. Listeners are registered per ad
 * unit, and ads are shown, and their response and waterfall data looked up, by ad-unit string.
 */
package com.lorrafen.ads.networks.mopub

import com.lorrafen.ads.networks.mopub.mediator.rewarded.MoPubRewardedListener
import com.lorrafen.waterfall.WaterfallData
import com.mopub.network.AdResponse

interface MoPubRewardedWrapper : MoPubWrapper {

    fun addRewardedListener(listener: MoPubRewardedListener)

    fun removeRewardedListener(listener: MoPubRewardedListener)

    fun showRewardedVideo(adUnit: String)

    fun getAdResponse(adUnit: String): AdResponse?

    fun getWaterfallData(adUnit: String): WaterfallData?

}
