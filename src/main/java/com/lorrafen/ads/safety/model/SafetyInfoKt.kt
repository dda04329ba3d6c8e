/*
 * Converts impression data to safety info and holds the shared event key for ad type.
 */
package com.lorrafen.ads.safety.model

import com.lorrafen.ads.analytics.ImpressionData

internal const val TYPE = "type"

/**
 * A null creative id becomes an empty string.
 */
internal fun ImpressionData.toSafetyInfo(): SafetyInfo {
    return SafetyInfoImpl(
            id = id,
            adType = adType,
            creativeId = creativeId.orEmpty(),
            adNetwork = network
    )
}
