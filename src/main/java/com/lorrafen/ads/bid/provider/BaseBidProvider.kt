package com.lorrafen.ads.bid.provider

import android.content.Context
import android.content.res.Configuration
import com.lorrafen.ads.AdNetwork
import com.lorrafen.extensions.isTablet

/**
 * A network's pre-bid provider: its network and names, and the device's form that picks the ad
 * size of a request.
 */
abstract class BaseBidProvider(
    context: Context,
    final override val adNetwork: AdNetwork,
    final override val adGroupName: String,
    final override val adUnitName: String
) : BidProvider {

    private val appContext: Context = context.applicationContext ?: context

    val isTablet: Boolean
        get() = appContext.isTablet()

    val isLandscape: Boolean
        get() = appContext.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}
