/*
 * Records one ad waterfall at a time as a list of timed attempts. startWaterfall opens it and
 * clears the previous list, startAttempt and finishAttempt bracket each failed attempt, and
 * finishWaterfall closes it, recording any still-open attempt as a success when no error is given.
 * Out-of-order calls are logged as errors and ignored rather than thrown. getWaterfallData returns
 * a snapshot only while no waterfall is running. Only isInProgress is atomic; the attempt list and
 * current attempt are plain fields.
 */
package com.lorrafen.waterfall

import com.lorrafen.ads.controller.analytics.attempt.CPM_MULTIPLIER
import com.mopub.common.logging.MoPubLog
import com.mopub.network.AdResponse

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implementation of [WaterfallTracker]
 */
internal class WaterfallTrackerImpl : WaterfallTracker {

    override var adUnitId: String? = null
        set(value) {
            // Changing the id mid-waterfall is logged as an error but still applied, and attempts
            // already recorded stay in the list.
            if (field != value && isInProgress.get()) {
                MoPubLog.log(MoPubLog.SdkLogEvent.ERROR, "AdUnitId changed in progress")
            }

            MoPubLog.log(MoPubLog.SdkLogEvent.CUSTOM, "AdUnitId changed from $field to $value")
            field = value
        }

    private val attempts: MutableList<WaterfallAttemptData> = ArrayList()
    /**
     * getAndSet in startWaterfall and finishWaterfall makes opening and closing single transitions
     * that a repeated call cannot redo.
     */
    private val isInProgress = AtomicBoolean(false)
    /**
     * Non-null only between startAttempt and the finishAttempt or finishWaterfall that closes it;
     * a second startAttempt while set is rejected.
     */
    private var currentAttempt: CurrentAttemptData? = null

    override fun getWaterfallData(): WaterfallData? {
        if (isInProgress.get()) {
            MoPubLog.log(
                MoPubLog.SdkLogEvent.ERROR,
                "Can't get waterfall data, waterfall is in progress, adUnit: $adUnitId"
            )
            return null

        } else {
            // Copies the list so a later startWaterfall clearing it does not change the returned
            // data.
            val allAttempts = attempts.toList()
            if (allAttempts.isEmpty()) {
                MoPubLog.log(MoPubLog.SdkLogEvent.CUSTOM, "Attempts are empty, adUnit: $adUnitId")
            }

            return WaterfallData(allAttempts)
        }
    }

    override fun startWaterfall() {
        // Tests and marks the waterfall started in one step, so a second start is refused without
        // clearing the attempts.
        if (isInProgress.getAndSet(true)) {
            MoPubLog.log(
                MoPubLog.SdkLogEvent.ERROR,
                "Can't start waterfall, already started, skipped, adUnit: $adUnitId"
            )
            return
        }
        MoPubLog.log(MoPubLog.SdkLogEvent.CUSTOM, "adUnit: $adUnitId")
        // Clearing happens only after a successful start, so the last finished waterfall's data
        // stays readable until the next one begins.
        attempts.clear()
    }

    override fun startAttempt(adResponse: AdResponse) {
        if (!isInProgress.get()) {
            MoPubLog.log(
                MoPubLog.SdkLogEvent.ERROR,
                "Can't start attempt, waterfall not started, skipped, adUnit: $adUnitId"
            )
            return
        }
        if (currentAttempt != null) {
            MoPubLog.log(
                MoPubLog.SdkLogEvent.ERROR,
                "Can't start attempt, previous is in progress, skipped, adUnit: $adUnitId"
            )
            return
        }

        MoPubLog.log(MoPubLog.SdkLogEvent.CUSTOM, "adUnit: $adUnitId")
        currentAttempt = CurrentAttemptData(adResponse = adResponse)
    }

    override fun finishAttempt(errorMessage: String) {
        if (!isInProgress.get()) {
            MoPubLog.log(
                MoPubLog.SdkLogEvent.ERROR,
                "Can't finish attempt, waterfall not started, skipped, adUnit: $adUnitId"
            )
            return
        }

        val attempt = currentAttempt
        if (attempt == null) {
            MoPubLog.log(
                MoPubLog.SdkLogEvent.ERROR,
                "Can't finish attempt, attempt wasn't started, skipped, adUnit: $adUnitId"
            )
            return
        }

        MoPubLog.log(MoPubLog.SdkLogEvent.CUSTOM, "error: $errorMessage, adUnit: $adUnitId")
        attempts.add(createWaterfallAttemptData(attempt, isSuccess = false))
        currentAttempt = null
    }

    override fun finishWaterfall(errorMessage: String?) {
        MoPubLog.log(MoPubLog.SdkLogEvent.CUSTOM, "finishing waterfall")

        // The flag drops before the open attempt is recorded; a close without a start leaves
        // currentAttempt untouched.
        if (!isInProgress.getAndSet(false)) {
            MoPubLog.log(
                MoPubLog.SdkLogEvent.ERROR,
                "Can't finish waterfall, waterfall not started, skipped, adUnit: $adUnitId"
            )
            return
        }

        val attempt = currentAttempt
        if (attempt != null) {
            MoPubLog.log(
                MoPubLog.SdkLogEvent.CUSTOM,
                "finish attempt with error: $errorMessage, adUnit: $adUnitId"
            )
            // For example finishWaterfall(null) after startAttempt records that attempt as
            // successful, while any message marks it failed; with no open attempt nothing is
            // added.
            val isSuccess = errorMessage == null
            attempts.add(createWaterfallAttemptData(attempt, isSuccess = isSuccess))
        }

        currentAttempt = null
    }

    private fun createWaterfallAttemptData(
        currentAttempt: CurrentAttemptData,
        isSuccess: Boolean
    ): WaterfallAttemptData {
        // Missing impression data gives a cpm of 0.0; otherwise publisherRevenue is multiplied by
        // CPM_MULTIPLIER as a BigDecimal and converted back to Double.
        val cpm = (currentAttempt.adResponse.impressionData?.publisherRevenue ?: 0.0).toBigDecimal()
            .multiply(CPM_MULTIPLIER)
            .toDouble()

        // Duration runs up to this call, so an attempt closed by finishWaterfall spans until the
        // waterfall ends; missing group and unit names become empty strings.
        return WaterfallAttemptData(
            adGroupName = currentAttempt.adResponse.impressionData?.adGroupName ?: "",
            adUnitName = currentAttempt.adResponse.impressionData?.adUnitName ?: "",
            cpm = cpm,
            startTimestamp = currentAttempt.startTimestamp,
            attemptDurationMillis = System.currentTimeMillis() - currentAttempt.startTimestamp,
            isSuccess = isSuccess
        )
    }

    private data class CurrentAttemptData(val adResponse: AdResponse) {
        /**
         * Stamped when startAttempt builds this object; as a body property it is left out of the
         * data class's equality.
         */
        val startTimestamp: Long = System.currentTimeMillis()
    }
}
