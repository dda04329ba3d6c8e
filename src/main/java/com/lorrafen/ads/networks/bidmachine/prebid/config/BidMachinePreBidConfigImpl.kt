/*
 * Immutable value holding the BidMachine pre-bid enabled flag.
 */
package com.lorrafen.ads.networks.bidmachine.prebid.config

internal data class BidMachinePreBidConfigImpl(
    override val isEnabled: Boolean
) : BidMachinePreBidConfig
