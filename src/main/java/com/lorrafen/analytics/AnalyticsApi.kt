package com.lorrafen.analytics

/**
 * Entry of analytics events: holds the properties added to every event and hands each event to
 * the registered consumers.
 */
interface AnalyticsApi : AnalyticsEventConsumer {

    fun setProperty(key: String, value: Any?)

    fun removeProperty(key: String)

    fun registerConsumer(consumer: AnalyticsEventConsumer)

    fun registerConsumers(consumers: Set<AnalyticsEventConsumer>)
}
