package app.bidmachine.base

import app.bidmachine.info.BidMachineAdInfo
import app.bidmachine.provider.BidMachineProvider
import com.lorrafen.ads.AdNetwork
import provider.AdUnitProvider

/**
 * The BidMachine banner ad units (ad unit ids) for the post-bid adapter; its banners report as
 * [postBid].
 */
internal abstract class BaseBannerFactory(
    val provider: BidMachineProvider
) : AdUnitProvider<String> {

    val postBid: AdNetwork = AdNetwork.BidMachine

    abstract fun createInfo(): BidMachineAdInfo
}
