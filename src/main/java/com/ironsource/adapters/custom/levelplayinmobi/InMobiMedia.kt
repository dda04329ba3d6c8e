package com.ironsource.adapters.custom.levelplayinmobi

import android.content.Context
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener

/** Creates the InMobi ad objects of the custom adapters. */
object InMobiMedia {

    fun getInterstitial(context: Context, placementId: Long, listener: InterstitialAdEventListener): InMobiInterstitial =
        InMobiInterstitial(context, placementId, listener)
}
