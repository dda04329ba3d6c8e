package com.lorrafen.ads.controller.nativead.analytics

import ads.impression.ImpressionId
import com.lorrafen.ads.analytics.ImpressionData

/**
 * The native ad controller's analytics events.
 */
internal interface NativeAdControllerLogger {

    fun logRequest(impressionId: ImpressionId)

    fun logRequestFailed(impressionId: ImpressionId)

    fun logRequestSuccess(impressionData: ImpressionData)
}
