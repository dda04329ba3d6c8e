/*
 * Holds an event's name, service and parameters, and builds an analytics Event from them with
 * CustomEvent.Builder.
 */
package com.lorrafen.abtest.config

import com.lorrafen.analytics.event.CustomEvent
import com.lorrafen.analytics.event.Event

internal data class ServerEvent(
        var name: String = "",
        var service: String = "",
        var params: Map<String, String> = mapOf()
) {

    fun toAnalyticsEvent(): Event {
        val builder = CustomEvent.Builder(name)
        builder.setService(service)
        builder.set(params)
        // Only for the "adjust" service, the event name doubles as the Adjust token.
        if ("adjust" == service) {
            builder.setAdjustToken(name)
        }
        return builder.build()
    }

    override fun toString(): String =
            "ServerEvent(name='$name', service='$service', params=$params)"
}
