/*
 * Bundles a Smaato post-bid banner provider with a BannerProviderDi, forwarding every
 * BannerProviderDi member to the wrapped providerDi.
 */
package com.lorrafen.ads.networks.smaato.postbid.banner.di

import com.lorrafen.ads.networks.mopub.mediator.banner.di.BannerProviderDi
import com.lorrafen.ads.networks.smaato.postbid.banner.SmaatoBannerPostBidProvider

internal class SmaatoBannerPostBidAdapterDi(
    val postBidProvider: SmaatoBannerPostBidProvider,
    private val providerDi: BannerProviderDi
) : BannerProviderDi by providerDi
