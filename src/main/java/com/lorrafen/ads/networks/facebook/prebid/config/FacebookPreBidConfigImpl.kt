/*
 * Immutable value holder for the two FacebookPreBidConfig settings, with data-class equality and
 * copy.
 */
package com.lorrafen.ads.networks.facebook.prebid.config

internal data class FacebookPreBidConfigImpl(
    override val isEnabled: Boolean,
    override val placement: String
) : FacebookPreBidConfig
