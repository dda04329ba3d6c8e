@file:JvmName("AdBlockLoggerKt")

package com.lorrafen.ads.analytics.adblock

/**
 * Name of the event when Ad Block detected.
 */
internal const val EVENT_NAME_AD_BLOCK_DETECTED: String = "ad_block_detected"
