package com.lorrafen.waterfall

/**
 * Data holder for waterfall attempt
 */
data class WaterfallAttemptData(
    val adGroupName: String,
    val adUnitName: String,
    val cpm: Double,
    val startTimestamp: Long,
    val attemptDurationMillis: Long,
    val isSuccess: Boolean
)
