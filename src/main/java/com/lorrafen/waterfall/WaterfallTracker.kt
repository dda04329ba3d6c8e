package com.lorrafen.waterfall

import com.mopub.network.AdResponse

/**
 * Watch waterfall attempts and create waterfall data.
 */
interface WaterfallTracker {

    /**
     * Ad unit id for this exact waterfall
     */
    var adUnitId: String?

    /**
     * Waterfall data getter
     */
    fun getWaterfallData(): WaterfallData?

    /**
     * Mark that waterfall is started.
     * Should clear previous waterfall data or fail if waterfall still in progress.
     */
    fun startWaterfall()

    /**
     * Mark that request for this exact adapter with adResponse response started.
     * Should fail if previous attempt still in progress.
     */
    fun startAttempt(adResponse: AdResponse)

    /**
     * Mark that attempt is finished with an error;
     * Should complete current attempt
     *
     * @param errorMessage reason of the failure
     */
    fun finishAttempt(errorMessage: String)

    /**
     * Mark that waterfall is finished;
     * Should complete current attempt.
     *
     * errorMessage null if attempt is success
     */
    fun finishWaterfall(errorMessage: String?)
}
