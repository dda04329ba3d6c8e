/*
 * Builds, once per instance, the fixed set of banner ad units that the post-bid flow auctions.
 * Each network's settings object is paired with the shared CoreComponents inside a
 * network-specific components wrapper, and that wrapper is handed to the network's adapter.
 * adapters() returns this same set on every call, so registering listeners and loading ads act on
 * the same unit objects.
 */
package app.ads.banner

import ads.amazon.banner.BannerPostBidAdapter
import ads.amazon.banner.BannerPostBidProvider
import amazonadapter.AmazonBannerComponents
import app.ads.adapter.BannerNetworkAdapter
import applovin.banner.ApplovinBannerProvider
import applovin.banner.ApplovinBannerSettings
import app.ads.provider.DelegatingAdComponents
import applovinbanner.AppLovinBannerAdapter
import applovinbanner.AppLovinSettings
import applovinbanneradapter.AppLovinBannerComponents
import app.bidmachine.BidMachineBannerAdapter
import app.bidmachine.BidMachineBannerFactory
import bidmachineadapter.BidMachineBannerComponents
import bigoads.BigoAdsBannerAdapter
import bigoads.BigoAdsBannerSettings
import bigoadsadapter.BigoAdsBannerComponents
import coolads.CoolAdsBannerAdapter
import coolads.CoolAdsBannerSettings
import cooladsadapter.CoolAdsBannerComponents
import core.CoreComponents
import digitalturbine.DigitalTurbineBannerAdapter
import digitalturbine.DigitalTurbineBannerSettings
import ads.inmobi.banner.InMobiBannerLoader
import ads.inmobi.banner.InMobiBannerNetwork
import inmobiadapter.InMobiBannerComponents
import app.ironsource.IronSourceBannerAdapter
import app.ironsource.IronSourceBannerFactory
import ironsourceadapter.IronSourceBannerComponents
import liftoff.LiftOffBannerAdapter
import liftoff.LiftOffBannerSettings
import liftoffadapter.LiftOffBannerComponents
import pangle.banner.PangleBannerInfo
import pangle.banner.PangleBannerLoader
import pangleadapter.PangleBannerComponents
import postbid.PostBidAdapterProvider
import privatenetwork.PrivateNetworkBannerAdapter
import privatenetwork.PrivateNetworkSettings
import privatenetworkadapter.PrivateNetworkBannerComponents

/**
 * Every settings argument feeds exactly one unit, while componentProvider is passed to all of
 * them. The Amazon entry takes a BannerPostBidProvider, and the DigitalTurbine entry uses
 * BannerNetworkAdapter as its components.
 */
class BannerAdUnitRegistry(
    componentProvider: CoreComponents,
    privateSettings: PrivateNetworkSettings,
    liftOffSettings: LiftOffBannerSettings,
    bidMachineSettings: BidMachineBannerFactory,
    inMobiSettings: InMobiBannerNetwork,
    coolAdsSettings: CoolAdsBannerSettings,
    bigoadsSettings: BigoAdsBannerSettings,
    digitalTurbineSettings: DigitalTurbineBannerSettings,
    ironSourceSettings: IronSourceBannerFactory,
    applovinSettings: ApplovinBannerSettings,
    amazonProvider: BannerPostBidProvider,
    appLovinComponents: AppLovinSettings,
    pangleSettings: PangleBannerInfo,
) : PostBidAdapterProvider<BannerLoadCallback> {

    /**
     * Built eagerly at construction, so every adapter exists before the first load. setOf keeps
     * listing order and drops entries that compare equal. Twelve units are listed, including two
     * AppLovin-named ones built from different settings types, ApplovinBannerSettings and
     * AppLovinSettings.
     */
    val units: Set<BannerLoadCallback> = setOf(
        PrivateNetworkBannerAdapter(
            PrivateNetworkBannerComponents(privateSettings, componentProvider),
        ),
        LiftOffBannerAdapter(
            LiftOffBannerComponents(liftOffSettings, componentProvider),
        ),
        BidMachineBannerAdapter(
            BidMachineBannerComponents(bidMachineSettings, componentProvider),
        ),
        InMobiBannerLoader(
            InMobiBannerComponents(inMobiSettings, componentProvider),
        ),
        CoolAdsBannerAdapter(
            CoolAdsBannerComponents(coolAdsSettings, componentProvider),
        ),
        BigoAdsBannerAdapter(
            BigoAdsBannerComponents(bigoadsSettings, componentProvider),
        ),
        DigitalTurbineBannerAdapter(
            BannerNetworkAdapter(digitalTurbineSettings, componentProvider),
        ),
        IronSourceBannerAdapter(
            IronSourceBannerComponents(ironSourceSettings, componentProvider),
        ),
        ApplovinBannerProvider(
            DelegatingAdComponents(applovinSettings, componentProvider),
        ),
        BannerPostBidAdapter(
            AmazonBannerComponents(amazonProvider, componentProvider),
        ),
        AppLovinBannerAdapter(
            AppLovinBannerComponents(appLovinComponents, componentProvider),
        ),
        PangleBannerLoader(
            PangleBannerComponents(pangleSettings, componentProvider),
        ),
    )

    /**
     * Returns the stored set itself, not a new copy, so repeated calls from the loader see the
     * same instances and any listener set on them.
     */
    override fun adapters(): Set<BannerLoadCallback> {
        return units
    }
}
