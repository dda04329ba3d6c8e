/*
 * Wraps an id string given by the caller and writes it under the same "impression_id" key as
 * ImpressionIdImpl; stubs with equal ids are equal.
 */
package com.lorrafen.ads.analytics

import ads.impression.ImpressionId
import com.lorrafen.analytics.event.Event

/**
 * Stub object for impression id.
 */
internal data class StubImpressionIdImpl(
    override val id: String
) : ImpressionId {

    override fun attachToEvent(eventBuilder: Event.Builder) {
        eventBuilder.set("impression_id", id)
    }

    override fun toString(): String = "id=$id"
}
