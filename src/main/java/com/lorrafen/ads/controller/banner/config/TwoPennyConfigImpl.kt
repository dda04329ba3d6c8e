/*
 * Immutable data class that holds the TwoPennyConfig values as given, with generated equality and
 * copy.
 */
package com.lorrafen.ads.controller.banner.config

internal data class TwoPennyConfigImpl(
    override val isEnabled: Boolean,
    override val timeShowMillis: Long,
    override val precacheTimeLoadMillis: Long,
    override val switchBarrier: Int
) : TwoPennyConfig
