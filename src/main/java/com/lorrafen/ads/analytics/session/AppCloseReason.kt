package com.lorrafen.ads.analytics.session

/**
 * Why the app left the screen: its last activity finished (BACK) or it went to the background.
 */
internal enum class AppCloseReason {
    BACK,
    BACKGROUND
}
