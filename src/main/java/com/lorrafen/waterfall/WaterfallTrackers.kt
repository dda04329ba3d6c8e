/*
 * Routes waterfall tracking calls to one tracker per ad unit id, creating it on first use, and
 * turns MoPub error codes into their string form. markFail discards a unit's tracker so its next
 * call starts from a fresh one with no recorded attempts.
 */
package com.lorrafen.waterfall

import com.mopub.mobileads.MoPubErrorCode
import com.mopub.network.AdResponse

/**
 * Collection with [WaterfallTracker]'s, can produce tracker by id.
 */
internal class WaterfallTrackers {

    private val trackers: MutableMap<String, WaterfallTracker> = mutableMapOf()

    fun getWaterfallData(adUnitId: String) = getTracker(adUnitId).getWaterfallData()

    fun startWaterfall(adUnitId: String) {
        getTracker(adUnitId).startWaterfall()
    }

    fun startAttempt(adUnitId: String, adResponse: AdResponse) {
        getTracker(adUnitId).startAttempt(adResponse)
    }

    fun finishAttempt(adUnitId: String, moPubErrorCode: MoPubErrorCode) {
        getTracker(adUnitId).finishAttempt(moPubErrorCode.toString())
    }

    fun finishWaterfall(adUnitId: String, moPubErrorCode: MoPubErrorCode?) {
        // A null code reaches the tracker as a null message, which records an open attempt as
        // successful.
        getTracker(adUnitId).finishWaterfall(moPubErrorCode?.toString())
    }

    @Synchronized
    fun markFail(adUnitId: String) {
        trackers.remove(adUnitId)
    }

    /**
     * Only lookup and creation are locked; the returned tracker's methods run outside this lock.
     */
    @Synchronized
    private fun getTracker(adUnitId: String): WaterfallTracker =
        trackers.getOrPut(adUnitId) {
            WaterfallTrackerImpl()
                .apply { this.adUnitId = adUnitId }
        }

}
