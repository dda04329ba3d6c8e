package com.lorrafen.ads.controller.nativead.config

internal interface NativeAdConfig {

    /**
     * Whether the native ad controller is enabled.
     */
    val isEnabled: Boolean

    /**
     * Retry strategy as a sequence of intervals.
     */
    val retryStrategy: List<Long>

    /**
     * Set of active placements.
     */
    val placements: Set<String>

    /**
     * Exact, case-sensitive match against the set. An empty set matches no placement.
     */
    fun hasPlacement(placement: String): Boolean =
        placements.contains(placement)
}
