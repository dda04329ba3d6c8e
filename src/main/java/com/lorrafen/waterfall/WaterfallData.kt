package com.lorrafen.waterfall

/**
 * Data holder for waterfall
 */
data class WaterfallData(
    val attempts: List<WaterfallAttemptData>
)
