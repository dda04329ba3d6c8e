/*
 * Pairs an Inneractive banner post-bid provider with an existing BannerProviderDi, forwarding
 * every BannerProviderDi member to providerDi through Kotlin class delegation.
 */
package com.lorrafen.ads.networks.inneractive.postbid.banner.di

import com.lorrafen.ads.networks.inneractive.postbid.banner.InneractiveBannerPostBidProvider
import com.lorrafen.ads.networks.mopub.mediator.banner.di.BannerProviderDi

internal class InneractiveBannerPostBidAdapterDi(
    val inneractivePostBidProvider: InneractiveBannerPostBidProvider,
    private val providerDi: BannerProviderDi,
) : BannerProviderDi by providerDi
