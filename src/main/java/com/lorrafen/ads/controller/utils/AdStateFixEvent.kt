package com.lorrafen.ads.controller.utils

/**
 * The events that [AdStateFixImpl] hands to fixState.
 */
object AdStateFixEvent {
    /** The client activity stayed resumed, so the ad did not show. */
    const val NOT_SHOWN = 1
    /** An ad activity is resumed. */
    const val AD_ACTIVITY = 2
    /** The client activity is resumed again. */
    const val CLIENT_ACTIVITY = 3

    fun toString(event: Int): String = when (event) {
        NOT_SHOWN -> "NOT_SHOWN"
        AD_ACTIVITY -> "AD_ACTIVITY"
        CLIENT_ACTIVITY -> "CLIENT_ACTIVITY"
        else -> "Not Implemented!"
    }
}
