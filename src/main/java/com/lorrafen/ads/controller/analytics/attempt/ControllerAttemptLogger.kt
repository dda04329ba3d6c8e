package com.lorrafen.ads.controller.analytics.attempt

import com.lorrafen.ads.controller.analytics.attempt.data.ControllerAttemptData

/**
 * Sends what one load cycle of an ad controller did.
 */
internal interface ControllerAttemptLogger {

    fun logControllerAttempt(data: ControllerAttemptData)
}
