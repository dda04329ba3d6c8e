package app.bidmachine.provider

import app.bidmachine.info.BidMachineAdInfo

/**
 * Gives the BidMachine ad unit factories the SDK instance.
 */
interface BidMachineProvider {

    fun sdkInstance(): Instance

    interface Instance {
        fun createInfo(): BidMachineAdInfo
    }
}
