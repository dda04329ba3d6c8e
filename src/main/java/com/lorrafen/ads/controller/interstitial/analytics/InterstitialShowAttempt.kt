/*
 * String values for the outcome of an interstitial show attempt; SOURCE retention keeps the
 * annotation out of compiled classes, leaving just the constants.
 */
package com.lorrafen.ads.controller.interstitial.analytics

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class InterstitialShowAttempt {
    companion object {
        const val SUCCESS = "success"
        const val BACKGROUND = "background"
        const val NO_FILL = "no_fill"
        const val PLACEMENT_DISABLED = "placement_disabled"
        const val SHOWING = "showing"
        const val WAIT_POSTBID = "wait_postbid"
    }
}
