package com.lorrafen.ads.bid.analytics

/**
 * Read-only stats of one bid attempt for BidLogger; issue stays null when the attempt had no
 * problem.
 */
interface BidAttemptData {
    val adGroupName: String

    val adUnitName: String

    /**
     * CPM for the current bid auction.
     */
    val cpm: Float

    /** Bid attempt start timestamp **/
    val startTimestamp: Long

    /** Duration of the bid attempt in millis **/
    val attemptDurationMillis: Long

    /** Whether bid attempt finished successfully **/
    val isSuccessful: Boolean

    /** Issue if bid attempt failed **/
    val issue: String?

    /** Returns whether an issue is set */
    fun hasIssue(): Boolean = issue != null
}
