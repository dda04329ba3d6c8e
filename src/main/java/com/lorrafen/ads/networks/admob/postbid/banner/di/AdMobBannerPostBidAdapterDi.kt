/*
 * Pairs the banner AdMob postbid provider with a BannerProviderDi, and forwards every member of
 * that interface to the given delegate.
 */
package com.lorrafen.ads.networks.admob.postbid.banner.di

import com.lorrafen.ads.networks.admob.postbid.banner.AdMobBannerPostBidProvider
import com.lorrafen.ads.networks.mopub.mediator.banner.di.BannerProviderDi

internal class AdMobBannerPostBidAdapterDi(
    val adMobPostBidProvider: AdMobBannerPostBidProvider,
    providerDi: BannerProviderDi
) : BannerProviderDi by providerDi
