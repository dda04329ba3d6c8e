package com.lorrafen.ads.controller.rewarded

/**
 * The values that the rewarded controller reports to its subscribers.
 */
object RewardedCallback {
    const val IDLE = 0
    const val CACHED = 1
    const val SHOWN = 2
    const val CLICKED = 3
    const val COMPLETED = 4
    const val CLOSED = 5

    fun toString(value: Int): String = when (value) {
        IDLE -> "IDLE"
        CACHED -> "CACHED"
        SHOWN -> "SHOWN"
        CLICKED -> "CLICKED"
        COMPLETED -> "COMPLETED"
        CLOSED -> "CLOSED"
        else -> "Not Implemented!"
    }
}
