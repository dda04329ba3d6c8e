package com.lorrafen.ads.controller.banner

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lorrafen.extensions.removeFromParent

/**
 * A strip of [bannerHeight] pixels at the [position]'s edge of [parentViewGroup], moved away from
 * that edge by [verticalOffsetPx]. The banners' views are added hidden; a banner makes its view
 * visible when it shows.
 */
internal class BannerContainerImpl(
    parentViewGroup: FrameLayout,
    bannerHeight: Int,
    verticalOffsetPx: Int,
    private val position: BannerPosition
) : BannerContainer {

    private val layout = FrameLayout(parentViewGroup.context)

    init {
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight, position.position)
        if (position.position and Gravity.VERTICAL_GRAVITY_MASK == Gravity.TOP) {
            params.topMargin = verticalOffsetPx
        } else {
            params.bottomMargin = verticalOffsetPx
        }
        parentViewGroup.addView(layout, params)
    }

    override val context: Context
        get() = layout.context

    override val bannerPosition: BannerPosition
        get() = position

    override fun addBannerView(view: View) {
        view.visibility = View.GONE
        layout.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER))
    }

    override fun destroy() {
        layout.removeAllViews()
        layout.removeFromParent()
    }
}
