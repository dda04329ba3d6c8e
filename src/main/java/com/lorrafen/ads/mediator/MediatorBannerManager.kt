package com.lorrafen.ads.mediator

import ads.impression.ImpressionId
import com.lorrafen.ads.controller.banner.BannerContainer
import com.lorrafen.ads.networks.mopub.mediator.banner.BannerMediatorParams
import com.lorrafen.ads.networks.mopub.mediator.banner.BannerProviderResult
import io.reactivex.Single

/**
 * The mediator's banner part: loads banners into the container registered while one is shown.
 */
internal interface MediatorBannerManager : MediatorManager {

    fun register(container: BannerContainer)

    fun unregister()

    fun load(impressionId: ImpressionId, params: BannerMediatorParams): Single<BannerProviderResult>
}
