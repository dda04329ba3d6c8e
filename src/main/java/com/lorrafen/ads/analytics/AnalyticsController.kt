package com.lorrafen.ads.analytics

import com.lorrafen.ads.analytics.stability.StabilityTracker

/**
 * The ads' common analytics as the game reaches it: the screen it shows now, and the time since
 * the last ANR and crash.
 */
interface AnalyticsController : StabilityTracker {

    /**
     * The game shows [newScreen] (null: none); the time spent on the previous one is logged.
     */
    fun handleNewScreen(newScreen: String?)
}
