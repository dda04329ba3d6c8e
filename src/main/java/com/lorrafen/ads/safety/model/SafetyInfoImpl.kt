/*
 * Carries an ad impression's identifying fields and writes them onto an analytics event builder,
 * with the impression id adding its own fields first.
 */
package com.lorrafen.ads.safety.model

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import ads.impression.ImpressionId
import com.lorrafen.analytics.event.Event

data class SafetyInfoImpl(
        override val id: ImpressionId,
        override val adType: AdType,
        override val creativeId: String,
        override val adNetwork: AdNetwork
) : SafetyInfo {

    override fun attachToEvent(eventBuilder: Event.Builder) {
        id.attachToEvent(eventBuilder)
        eventBuilder[TYPE] = adType
        eventBuilder["networkName"] = adNetwork
        eventBuilder["creativeId"] = creativeId
    }
}
