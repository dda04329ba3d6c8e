package bannerad

import android.content.Context
import android.view.View
import app.banner.BannerNetwork

/**
 * The banner place registered with the post-bid adapters: its context, its network and the
 * container that a loaded banner's view is attached to.
 */
interface BannerAdListener {

    val context: Context

    val network: BannerNetwork

    fun attach(view: View)
}
