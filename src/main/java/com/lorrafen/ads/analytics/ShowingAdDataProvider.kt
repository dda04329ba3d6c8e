package com.lorrafen.ads.analytics

/**
 * Gives the data of the ad that is showing now, or null.
 */
internal interface ShowingAdDataProvider {
    val currentlyShowingAdData: ImpressionData?
}
