package com.lorrafen.ads.networks.mopub.mediator.banner

import com.lorrafen.ads.controller.banner.Banner

/**
 * What the mediator's banner load ends with: the loaded banner, or why there is none.
 */
internal sealed class BannerProviderResult {

    data class Loaded(val banner: Banner) : BannerProviderResult()

    data class Error(val error: String) : BannerProviderResult()
}
