/*
 * Supplies ad info for BidMachine banners by asking the provider's SDK instance to create it on
 * each call.
 */
package app.bidmachine

import app.bidmachine.base.BaseBannerFactory
import app.bidmachine.info.BidMachineAdInfo
import app.bidmachine.provider.BidMachineProvider

internal class BidMachineBannerFactory(
    private val bidMachineProvider: BidMachineProvider
) : BaseBannerFactory(bidMachineProvider) {

    override fun createInfo(): BidMachineAdInfo = bidMachineProvider.sdkInstance().createInfo()
}
