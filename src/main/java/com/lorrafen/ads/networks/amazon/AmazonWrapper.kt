package com.lorrafen.ads.networks.amazon

import com.lorrafen.ads.networks.amazon.config.AmazonConfig

/**
 * Wraps Amazon SDK registration and slot prices.
 */
internal interface AmazonWrapper {

    var config: AmazonConfig

    val customTargets: Map<String, String>

    val isInitialized: Boolean

    /**
     * Null when the slot has no default or configured price.
     */
    fun getPrice(slot: String): Float?
}
