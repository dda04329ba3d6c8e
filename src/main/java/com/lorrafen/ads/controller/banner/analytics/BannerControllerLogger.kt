package com.lorrafen.ads.controller.banner.analytics

import com.lorrafen.ads.analytics.ImpressionData
import ads.impression.ImpressionId
import com.lorrafen.ads.controller.analytics.attempt.ControllerAttemptLogger

/**
 * Adds request lifecycle events to attempt logging. In the implementation, success and failure are
 * timed from the latest logRequest.
 */
internal interface BannerControllerLogger: ControllerAttemptLogger {

    /**
     * Log outgoing request.
     */
    fun logRequest(impressionId: ImpressionId)

    /**
     * Log success request.
     */
    fun logRequestSuccess(impressionData: ImpressionData)

    /**
     * Log failed request.
     */
    fun logRequestFailed(impressionId: ImpressionId)

    /**
     * Log banner is needed.
     */
    fun logBannerNeeded(placement: String)
}
