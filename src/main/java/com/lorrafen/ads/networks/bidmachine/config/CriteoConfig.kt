package com.lorrafen.ads.networks.bidmachine.config

/**
 * Criteo's part of the BidMachine config: the publisher and the ad unit of each format (empty when
 * not set).
 */
data class CriteoConfig(
    val isEnabled: Boolean,
    val publisherId: String,
    val bannerAdUnit: String,
    val interStaticPortAdUnit: String,
    val interStaticLandAdUnit: String
)
