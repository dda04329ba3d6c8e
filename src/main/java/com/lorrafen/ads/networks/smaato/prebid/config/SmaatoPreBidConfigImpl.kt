/*
 * Public data-class carrier for the pre-bid enabled flag and ad space ID.
 */
package com.lorrafen.ads.networks.smaato.prebid.config

data class SmaatoPreBidConfigImpl(
    override val isEnabled: Boolean,
    override val adSpaceId: String
) : SmaatoPreBidConfig
