package com.lorrafen.ads.analytics

import ads.impression.ImpressionId
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.analytics.provider.AnalyticsInfoProvider

/**
 * Base ad impression data
 */
internal interface ImpressionData : AnalyticsInfoProvider {

    /**
     * Ad type.
     */
    val adType: AdType

    /**
     * Internal ad impression id.
     */
    val id: ImpressionId

    /**
     * Ad revenue for this impression.
     */
    val revenue: Double

    /**
     * Time when ad load was requested.
     */
    val requestedTimestamp: Long

    /**
     * Time when ad has been loaded.
     */
    val loadedTimestamp: Long

    /**
     * Ad network which provided this impression.
     */
    val network: AdNetwork

    /**
     * Ad unit of this impression.
     */
    val adUnit: String

    /**
     * Ad creative id.
     */
    val creativeId: String?
}
