/*
 * Maps any Throwable to an empty event list, so an RxJava chain recovers with no events instead of
 * erroring.
 */
package com.lorrafen.analytics.serverevents

import com.lorrafen.analytics.event.Event
import io.reactivex.functions.Function

internal object ServerEventsStartErrorHandler : Function<Throwable, List<Event>> {

    override fun apply(it: Throwable): List<Event> {
        return emptyList()
    }

}
