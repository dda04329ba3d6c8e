package bannerad

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.banner.BannerNetwork
import app.banner.config.BannerConfig

/**
 * The banner place registered with the post-bid adapters: its context, its network, its config and
 * the container that a loaded banner's view is attached to (or shown in, with layout params).
 */
interface BannerAdListener {

    val context: Context

    val network: BannerNetwork

    val config: BannerConfig

    fun attach(view: View)

    fun show(view: View, params: ViewGroup.LayoutParams)
}
