/*
 * Holds that enabled flag as an immutable value with data-class equality.
 */
package com.lorrafen.ads.networks.bidmachine.postbid.config

internal data class BidMachinePostBidConfigImpl(
    override val isEnabled: Boolean
) : BidMachinePostBidConfig
