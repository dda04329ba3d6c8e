package com.lorrafen.ads.controller.banner

import android.content.Context
import android.view.View

/**
 * Where the banner shows: the view group placed at the banner's position in the activity.
 */
internal interface BannerContainer {

    val context: Context

    val bannerPosition: BannerPosition

    /**
     * Shows the banner's view, in place of the one shown before.
     */
    fun addBannerView(view: View)
}
