package com.lorrafen.ads.postbid.banner

import com.lorrafen.ads.controller.banner.Banner
import com.lorrafen.ads.controller.banner.BannerContainer
import com.lorrafen.ads.postbid.PostBidAdapter

/**
 * A network's post-bid adapter for banners; it places its banner views in the registered
 * container and fails while none is registered.
 */
internal interface BannerPostBidAdapter : PostBidAdapter<BannerPostBidParams, Banner> {

    var bannerContainer: BannerContainer?
}
