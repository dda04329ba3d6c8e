/*
 * Declares one read-only flag saying whether BidMachine post-bid is enabled.
 */
package com.lorrafen.ads.networks.bidmachine.postbid.config

interface BidMachinePostBidConfig {

    val isEnabled: Boolean
}
