package com.lorrafen.ads.networks.amazon

import com.lorrafen.ads.networks.amazon.config.AmazonConfig

/**
 * Prices of Amazon price slots: the bundled defaults, overridden by the config's.
 */
internal interface AmazonSlotPrice {

    fun setConfig(config: AmazonConfig)

    fun getPrice(slot: String): Float?
}
