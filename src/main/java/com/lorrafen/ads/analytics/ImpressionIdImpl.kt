/*
 * Each instance draws a random UUID string, so every new object is a distinct impression id; it
 * writes that id to events under "impression_id".
 */
package com.lorrafen.ads.analytics

import ads.impression.ImpressionId
import com.lorrafen.analytics.event.Event

import java.util.UUID

/**
 * Internal ad impression id.
 */
internal class ImpressionIdImpl : ImpressionId {

    override val id = UUID.randomUUID().toString()

    override fun attachToEvent(eventBuilder: Event.Builder) {
        eventBuilder.set("impression_id", id)
    }

    override fun toString(): String = "id=$id"
}
