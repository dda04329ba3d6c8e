package com.lorrafen.ads.controller.openad

/**
 * The states of an app-open ad.
 */
object OpenAdState {
    const val LOADED = 0
    const val EXPIRED = 1
    const val SHOW_REQUESTED = 2
    const val SHOWN = 3
    const val PLAYBACK_ERROR = 4
    const val CLICKED = 5
    const val CLOSED = 6
    const val DESTROYED = 7

    fun toString(state: Int): String = when (state) {
        LOADED -> "LOADED"
        EXPIRED -> "EXPIRED"
        SHOW_REQUESTED -> "SHOW_REQUESTED"
        SHOWN -> "SHOWN"
        PLAYBACK_ERROR -> "PLAYBACK_ERROR"
        CLICKED -> "CLICKED"
        CLOSED -> "CLOSED"
        DESTROYED -> "DESTROYED"
        else -> "Not Implemented!"
    }
}
