/*
 * Exposes the seller id, the SDK initialization state and a replaceable BidMachine configuration.
 */
package com.lorrafen.ads.networks.bidmachine

import com.lorrafen.ads.networks.bidmachine.config.BidMachineConfig

interface BidMachineWrapper {

    val sellerId: String

    val isInitialized: Boolean

    var config: BidMachineConfig
}
