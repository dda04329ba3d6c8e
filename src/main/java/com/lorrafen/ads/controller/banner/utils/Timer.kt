package com.lorrafen.ads.controller.banner.utils

/**
 * A timer that can be paused with [stop] and resumed with [start].
 */
internal interface Timer {

    /**
     * True once a one-shot timer has fired; a repeating timer never completes.
     */
    val isCompleted: Boolean

    fun start()

    fun stop()
}
