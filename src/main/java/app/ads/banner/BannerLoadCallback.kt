/*
 * Banner post-bid adapter contract that adds listener attach and detach, which BannerAdUnitLoader
 * fans out to every unit.
 */
package app.ads.banner

import bannerad.BannerAd
import bannerad.BannerAdListener
import postbid.PostBidAdapter

interface BannerLoadCallback : PostBidAdapter<BannerPostBidParams, BannerAd> {

    fun setListener(listener: BannerAdListener)

    fun unregister()
}
