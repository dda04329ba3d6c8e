/*
 * Immutable value form of NativeAdConfig; configs with equal fields compare equal.
 */
package com.lorrafen.ads.controller.nativead.config

internal data class NativeAdConfigImpl(
    override val isEnabled: Boolean,
    override val retryStrategy: List<Long>,
    override val placements: Set<String>
) : NativeAdConfig
