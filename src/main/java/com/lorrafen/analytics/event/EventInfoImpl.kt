package com.lorrafen.analytics.event

/**
 * Implementation of [EventInfo].
 *
 * @param services     - set of service names.
 * @param adjustToken  - adjust token of the event.
 */
data class EventInfoImpl(
    override val services: Set<String>,
    override val adjustToken: String? = null,
    override val gdprEvent: Boolean = false,
    override val aggregate: Boolean = false,
    override val immediate: Boolean = false,
    override val adEvent: Boolean = false
) : EventInfo
