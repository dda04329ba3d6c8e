package com.lorrafen.ads.controller.utils

/**
 * Corrects an ad's state from what the activities show while it is on screen.
 */
interface AdStateFix {

    fun enable()

    fun disable()
}
