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
     * Adds a banner's view, hidden until its banner shows.
     */
    fun addBannerView(view: View)

    /**
     * Removes the container and the views in it from the screen.
     */
    fun destroy()
}
