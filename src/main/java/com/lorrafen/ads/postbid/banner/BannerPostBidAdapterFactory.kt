package com.lorrafen.ads.postbid.banner

import com.lorrafen.ads.networks.admob.postbid.banner.AdMobBannerPostBidAdapter
import com.lorrafen.ads.networks.admob.postbid.banner.AdMobBannerPostBidProvider
import com.lorrafen.ads.networks.admob.postbid.banner.di.AdMobBannerPostBidAdapterDi
import com.lorrafen.ads.networks.bidmachine.postbid.banner.BidMachineBannerPostBidAdapter
import com.lorrafen.ads.networks.bidmachine.postbid.banner.BidMachineBannerPostBidProvider
import com.lorrafen.ads.networks.bidmachine.postbid.banner.di.BidMachineBannerPostBidAdapterDi
import com.lorrafen.ads.networks.inneractive.postbid.banner.InneractiveBannerPostBidAdapter
import com.lorrafen.ads.networks.inneractive.postbid.banner.InneractiveBannerPostBidProvider
import com.lorrafen.ads.networks.inneractive.postbid.banner.di.InneractiveBannerPostBidAdapterDi
import com.lorrafen.ads.networks.mopub.mediator.banner.di.BannerProviderDi
import com.lorrafen.ads.networks.smaato.postbid.banner.SmaatoBannerPostBidAdapter
import com.lorrafen.ads.networks.smaato.postbid.banner.SmaatoBannerPostBidProvider
import com.lorrafen.ads.networks.smaato.postbid.banner.di.SmaatoBannerPostBidAdapterDi
import com.lorrafen.ads.postbid.PostBidAdapterFactory

internal class BannerPostBidAdapterFactory(
    providerDi: BannerProviderDi,
    adMobProvider: AdMobBannerPostBidProvider,
    bidMachineProvider: BidMachineBannerPostBidProvider,
    smaatoProvider: SmaatoBannerPostBidProvider,
    inneractiveProvider: InneractiveBannerPostBidProvider,
) : PostBidAdapterFactory<BannerPostBidAdapter> {

    /**
     * Built once, so every auction and every container registration reaches the same four adapter
     * instances, all sharing one providerDi.
     */
    override val adapters: Set<BannerPostBidAdapter> = setOf(
        AdMobBannerPostBidAdapter(AdMobBannerPostBidAdapterDi(adMobProvider, providerDi)),
        BidMachineBannerPostBidAdapter(BidMachineBannerPostBidAdapterDi(bidMachineProvider, providerDi)),
        SmaatoBannerPostBidAdapter(SmaatoBannerPostBidAdapterDi(smaatoProvider, providerDi)),
        InneractiveBannerPostBidAdapter(InneractiveBannerPostBidAdapterDi(inneractiveProvider, providerDi))
    )
}
