/*
 * Base for a destination that receives custom events. Events passed to onEvent are buffered until
 * the subclass completes initCompletable. Then each event that passes isEventValid is sent through
 * sendRevenueEvent or sendEvent. If initCompletable fails instead, the queue is closed, and
 * buffered and later events are never sent.
 */
package com.lorrafen.analytics

import com.lorrafen.analytics.event.CustomEvent
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.event.EventInfo
import com.lorrafen.analytics.event.RevenueEvent
import com.lorrafen.analytics.log.AnalyticsLog

import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.UnicastSubject

import java.lang.reflect.InvocationTargetException

import org.json.JSONException

abstract class AnalyticsAdapter protected constructor(val name: String) {

    /**
     * UnicastSubject holds events while it has no subscriber and allows only one subscriber, the
     * one made in startTracking.
     */
    private val queue: UnicastSubject<CustomEvent> = UnicastSubject.create()
    protected val initCompletable: CompletableSubject = CompletableSubject.create()

    init {
        // Queued events are delivered only once initialization has completed
        initCompletable
            .doOnComplete { startTracking() }
            .doOnError {
                AnalyticsLog.e(it.message ?: "", it)
                // Completing the queue turns later onNext calls from onEvent into no-ops, so
                // events stop piling up in the buffer.
                queue.onComplete()
            }
            .subscribe()
    }

    private fun startTracking() {
        queue
            .filter { isEventValid(it) }
            .doOnNext {
                AnalyticsLog.v("Sending event ${it.name} to $name")

                val event = it.event
                try {
                    // Revenue events take their own path; every other Event goes to sendEvent with
                    // the same eventInfo.
                    if (event is RevenueEvent) {
                        sendRevenueEvent(event, it.eventInfo)
                    } else {
                        sendEvent(event, it.eventInfo)
                    }
                } catch (e: IllegalAccessException) {
                    // The listed exceptions are logged for each event, so one failed send does not
                    // end the subscription and later events keep flowing.
                    AnalyticsLog.e(e.message ?: "", e)
                } catch (e: NoSuchMethodException) {
                    AnalyticsLog.e(e.message ?: "", e)
                } catch (e: InvocationTargetException) {
                    AnalyticsLog.e(e.message ?: "", e)
                } catch (e: JSONException) {
                    AnalyticsLog.e(e.message ?: "", e)
                }
            }
            .subscribe()
    }

    fun onEvent(event: CustomEvent) = queue.onNext(event)

    protected open fun isEventValid(event: CustomEvent): Boolean = true

    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    protected abstract fun sendEvent(event: Event, eventInfo: EventInfo)

    @Throws(
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class,
        JSONException::class
    )
    protected abstract fun sendRevenueEvent(event: RevenueEvent, eventInfo: EventInfo)
}
