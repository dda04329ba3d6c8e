package com.lorrafen.ads.safety.analytics

import com.lorrafen.ads.safety.model.SafetyInfo

/**
 * Logs the ANRs and crashes that the ads' stability tracker sees, with the ad showing (ANR) or
 * last loaded (crash), when there is one.
 */
internal interface SafetyLogger {
    fun logAdAnr(safetyInfo: SafetyInfo?)
    fun logAdCrash(safetyInfo: SafetyInfo?)
}
