/*
 * A plain event holding a name and data, timestamped when it is constructed.
 */
package com.lorrafen.analytics.event

import android.os.Bundle

/**
 * Implementation of [Event].
 */
internal data class EventImpl(
    override val name: String,
    override val data: Bundle
) : Event {
    /**
     * Not part of equals or hashCode, and copy() gives the copy a new time.
     */
    override val timestamp: Long = System.currentTimeMillis()
}
