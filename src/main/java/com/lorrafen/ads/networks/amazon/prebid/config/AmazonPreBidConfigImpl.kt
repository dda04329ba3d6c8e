/*
 * Immutable value holding the enabled flag and slot identifier for Amazon pre-bidding.
 */
package com.lorrafen.ads.networks.amazon.prebid.config

internal data class AmazonPreBidConfigImpl(
    override val isEnabled: Boolean,
    override val slotUuid: String
) : AmazonPreBidConfig
