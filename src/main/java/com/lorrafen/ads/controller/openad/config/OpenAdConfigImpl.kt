/*
 * Open-ad settings: an enabled flag, an ad unit ID and a list of Long retry values.
 */
package com.lorrafen.ads.controller.openad.config

internal data class OpenAdConfigImpl(
    override val isEnabled: Boolean,
    override val adUnitId: String,
    override val retryStrategy: List<Long>
) : OpenAdConfig
