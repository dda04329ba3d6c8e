package com.lorrafen.ads.safety.model

import ads.impression.ImpressionId
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.analytics.provider.AnalyticsInfoProvider

/**
 * The ad that a safety event (ANR, crash, ignored click, broken render) is told of.
 */
interface SafetyInfo : AnalyticsInfoProvider {
    val id: ImpressionId
    val adType: AdType
    val creativeId: String
    val adNetwork: AdNetwork
}
