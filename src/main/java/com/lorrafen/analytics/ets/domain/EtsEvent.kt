package com.lorrafen.analytics.ets.domain

import android.os.Bundle
import com.lorrafen.PublicApi

/**
 * Domain layer model for Ets event.
 */
@PublicApi
data class EtsEvent(
    val name: String,
    val params: Bundle,
    val timestamp: Long,
    val isImmediate: Boolean,
    val isAdEvent: Boolean
)
