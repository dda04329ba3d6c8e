package com.lorrafen.ads.controller.nativead

/**
 * The states of a native ad.
 */
object NativeAdState {
    const val LOADED = 0
    const val SHOW_REQUESTED = 1
    const val SHOWN = 2
    const val ERROR = 3
    const val CLICKED = 4
    const val DESTROYED = 5

    fun toString(state: Int): String = when (state) {
        LOADED -> "LOADED"
        SHOW_REQUESTED -> "SHOW_REQUESTED"
        SHOWN -> "SHOWN"
        ERROR -> "ERROR"
        CLICKED -> "CLICKED"
        DESTROYED -> "DESTROYED"
        else -> "Not Implemented!"
    }
}
