package com.lorrafen.ads.analytics.screen

/**
 * Takes each screen change of the app.
 */
internal interface ScreenNameController {
    fun handleNewScreen(newScreen: String?)
}
