/*
 * Logs how many events arrived, then forwards each one in list order to the analytics consumer
 * reached through the start consumer's manager.
 */
package com.lorrafen.analytics.serverevents

import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.log.AnalyticsLog
import io.reactivex.functions.Consumer

internal class ServerEventsStartEventsConsumer(private val startConsumer: ServerEventsStartConsumer) :
    Consumer<List<Event>> {

    override fun accept(events: List<Event>) {
        AnalyticsLog.v("[ServerEvents] events received (count: ${events.size}, start sending")
        events.forEach {
            startConsumer.manager.analytics.onEvent(it)
        }
    }

}
