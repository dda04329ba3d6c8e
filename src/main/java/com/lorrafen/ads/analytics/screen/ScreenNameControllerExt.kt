package com.lorrafen.ads.analytics.screen

/**
 * The screen shown now and the one before it (null: none).
 */
internal interface ScreenNameControllerExt : ScreenNameController {
    val currentScreen: String?
    val previousScreen: String?
}
