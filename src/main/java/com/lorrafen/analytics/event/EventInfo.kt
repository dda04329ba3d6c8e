package com.lorrafen.analytics.event

import com.lorrafen.extensions.isNotNullOrEmpty

/**
 * Interface for [Event] object, that contains additional information about event:
 * * Set of service names, that should process this event.
 * * Adjust token of the event.
 * * Whether this event is GDPR event.
 * * Aggregate, immediate and ad event flags.
 */
interface EventInfo {

    /**
     * Set of service names, that should receive event.
     */
    val services: Set<String>

    /**
     * Adjust token of the event.
     */
    val adjustToken: String?

    /**
     * Is event has set up adjust token.
     */
    val hasAdjustToken get() = adjustToken.isNotNullOrEmpty()

    /**
     * Identifies if event is GDPR-related.
     */
    val gdprEvent: Boolean

    /**
     * Aggregate flag of event.
     */
    val aggregate: Boolean

    /**
     * Immediate flag of event.
     */
    val immediate: Boolean

    /**
     * Flag that event is an ad event.
     */
    val adEvent: Boolean
}
