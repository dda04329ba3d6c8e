package com.lorrafen.analytics.event

import android.os.Bundle
import com.lorrafen.analytics.Analytics
import com.lorrafen.analytics.AnalyticsEventConsumer

/**
 * Interface for different analytics events.
 */
interface Event {

    /**
     * Event name, that will be received by analytics libraries.
     */
    val name: String

    /**
     * Event data.
     */
    val data: Bundle

    /**
     * Event occurrence timestamp in milliseconds.
     */
    val timestamp: Long

    /**
     * Whether this event contains any data.
     */
    val hasData: Boolean
        get() = data.size() > 0

    /**
     * Send event to [consumer], which by default is [Analytics].
     */
    fun send(consumer: AnalyticsEventConsumer = Analytics.getInstance()) {
        // The default consumer is looked up on every call that omits it.
        consumer.onEvent(this)
    }

    /**
     * Builder for [Event].
     *
     * @param name - event name.
     * @param data - event data.
     */
    class Builder(
        private val name: String,
        data: Bundle = Bundle()
    ) : BaseBuilderApi<Builder>(data) {

        /**
         * @return event with [name] and [data].
         */
        fun build(): Event = EventImpl(
            name,
            data
        )

        /**
         * Returning this lets BaseBuilderApi's chained calls keep the Event.Builder type.
         */
        override fun builder(): Builder = this
    }

    /**
     * The name goes through toString(), so an enum constant gives its own name unless toString is
     * overridden.
     */
    companion object {
        /**
         * Creates new builder for event with specified [name].
         *
         * @param name  - id of event.
         * @param block - block that receives [Builder] as receiver and makes initialization of [Builder].
         *
         * @return event.
         */
        fun build(
            name: Any,
            block: Builder.() -> Unit = {}
        ): Event = Builder(name.toString()).apply(block).build()
    }
}
