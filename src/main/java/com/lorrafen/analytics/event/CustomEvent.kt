package com.lorrafen.analytics.event

import android.os.Bundle
import com.lorrafen.analytics.AnalyticsEventConsumer

/**
 * Contains event info for [Event] with list of services, that should send it and other additional parameters.
 *
 * @param event      - event.
 * @param eventInfo  - extra object, that contains [Event] additional parameters.
 */
data class CustomEvent(
    val event: Event,
    val eventInfo: EventInfo
) : Event by event, EventInfo by eventInfo {

    /**
     * @param service - name of service.
     * @return true, if [EventInfo.services] contains specified service.
     */
    fun hasService(service: String?) = services.contains(service)

    // Sends this event itself: the send delegated to [event] would hand on the bare event, without its info.
    override fun send(consumer: AnalyticsEventConsumer) = consumer.onEvent(this)

    /**
     * Builder for [CustomEvent].
     */
    class Builder(
        private val name: String,
        data: Bundle = Bundle(),
        private val services: MutableSet<String> = mutableSetOf(),
        private var adjustToken: String? = null,
        private var gdprEvent: Boolean = false,
        private var aggregate: Boolean = false,
        private var immediate: Boolean = false,
        private var adEvent: Boolean = false

    ) : BaseBuilderApi<Builder>(data) {
        /**
         * Set service, that should receive event. Previously set services are replaced.
         */
        fun setService(service: String) = setServices(service)

        /**
         * Set collection of services, that should receive event. Previously set services are replaced.
         */
        fun setServices(services: Set<String>) = apply {
            // Clearing first makes this a replacement, not a merge with earlier services.
            this.services.clear()
            // build() passes this same set to EventInfoImpl, so events already built see later
            // changes made through this builder.
            this.services.addAll(services)
        }

        /**
         * Set services, that should receive event. Previously set services are replaced.
         */
        fun setServices(vararg services: String) = apply {
            this.services.clear()
            // Calling with no arguments leaves the set empty, and hasService then returns false
            // for every name.
            this.services.addAll(services)
        }

        /**
         * Defines event as GDPR event.
         */
        fun setGdpr(gdprEvent: Boolean) = apply {
            this.gdprEvent = gdprEvent
        }

        /**
         * Set aggregate flag of event.
         */
        fun aggregate(aggregate: Boolean) = apply {
            this.aggregate = aggregate
        }

        /**
         * Set immediate flag of event.
         */
        fun setImmediate(immediate: Boolean) = apply {
            this.immediate = immediate
        }

        /**
         * Set flag that event is an ad event.
         */
        fun setAdEvent(adEvent: Boolean) = apply {
            this.adEvent = adEvent
        }

        /**
         * Set custom adjust token for event.
         */
        fun setAdjustToken(adjustToken: String?) = apply {
            // Null and empty tokens both make hasAdjustToken false.
            this.adjustToken = adjustToken
        }

        /**
         * @return custom event.
         */
        fun build(): CustomEvent =
            CustomEvent(
                EventImpl(
                    name,
                    data
                ),
                EventInfoImpl(
                    services,
                    adjustToken,
                    gdprEvent,
                    aggregate,
                    immediate,
                    adEvent
                )
            )

        // Returning this lets BaseBuilderApi's chained calls keep the concrete Builder type.
        override fun builder(): Builder = this
    }

    /**
     * build(name) converts name with toString() and returns the CustomEvent typed as Event, so
     * hasService needs a cast; each call starts from a fresh builder and service set.
     */
    companion object {
        /**
         * Creates new builder with [CustomEvent] for specified [name].
         *
         * @param name  - id of event.
         * @param block - block that receives [Builder] as receiver and makes initialization of [Builder].
         *
         * @return custom event.
         */
        fun build(
            name: Any,
            block: Builder.() -> Unit = {}
        ): Event = Builder(name.toString()).apply(block).build()
    }
}
