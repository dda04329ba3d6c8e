package com.lorrafen.ads.controller.rewarded.analytics

import ads.impression.ImpressionId
import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.controller.analytics.attempt.ControllerAttemptLogger

/**
 * The rewarded controller's analytics events.
 */
internal interface RewardedControllerLogger : ControllerAttemptLogger {

    fun logNeeded(placement: String)

    fun logRequest(impressionId: ImpressionId)

    fun logRequestFailed(impressionId: ImpressionId)

    fun logRequestSuccess(impressionData: ImpressionData)

    fun logLanviTecCached(impressionData: ImpressionData)
}
