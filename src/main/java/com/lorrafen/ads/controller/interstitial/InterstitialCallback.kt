package com.lorrafen.ads.controller.interstitial

/**
 * The values that the interstitial controller reports to its subscribers.
 */
object InterstitialCallback {
    const val IDLE = 0
    const val CACHED = 1
    const val SHOWN = 2
    const val CLICKED = 3
    const val CLOSED = 4

    fun toString(value: Int): String = when (value) {
        IDLE -> "IDLE"
        CACHED -> "CACHED"
        SHOWN -> "SHOWN"
        CLICKED -> "CLICKED"
        CLOSED -> "CLOSED"
        else -> "Not Implemented!"
    }
}
