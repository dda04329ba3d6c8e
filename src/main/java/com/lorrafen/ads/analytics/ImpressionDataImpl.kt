/*
 * Holds one impression's values, fixed at construction, and copies them into an analytics event
 * builder through attachToEvent.
 */
package com.lorrafen.ads.analytics

import ads.impression.ImpressionId
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.analytics.event.Event

/**
 * Base ad impression data.
 */
internal class ImpressionDataImpl(
    override val adType: AdType,
    override val id: ImpressionId,
    override val revenue: Double,
    override val requestedTimestamp: Long,
    override val loadedTimestamp: Long,
    override val network: AdNetwork,
    override val adUnit: String,
    override val creativeId: String? = null
) : ImpressionData {

    /**
     * Only id, network, ad unit, revenue and creative id reach the event; adType and both
     * timestamps are not written.
     */
    override fun attachToEvent(eventBuilder: Event.Builder) {
        id.attachToEvent(eventBuilder)
        eventBuilder.apply {
            set(NETWORK_NAME, network)
            set(AD_UNIT, adUnit)
            set(REVENUE, revenue)
            set(CREATIVE_ID, creativeId ?: UNKNOWN)
        }
    }
}
