package com.lorrafen.ads.controller.interstitial.analytics

import ads.impression.ImpressionId
import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.controller.analytics.attempt.ControllerAttemptLogger

/**
 * The interstitial controller's analytics events.
 */
internal interface InterstitialControllerLogger : ControllerAttemptLogger {

    fun logLimited(placement: String, reason: String, limit: Long)

    fun logNeeded(placement: String)

    fun logNeededFailed(placement: String, issue: String)

    fun logRequest(impressionId: ImpressionId)

    fun logRequestFailed(impressionId: ImpressionId)

    fun logRequestSuccess(impressionData: ImpressionData)
}
