package app.bidmachine.di

import app.banner.BannerComponents
import app.bidmachine.BidMachineBannerFactory

/**
 * What the BidMachine banner adapter is built with: its ad unit factory and the banner config.
 */
internal class BidMachineAdapterParams(
    val adType: BidMachineBannerFactory,
    val banner: BannerComponents
)
