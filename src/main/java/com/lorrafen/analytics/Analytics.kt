/*
 * Stamps each incoming event with the stored properties, a sequence number and the session id,
 * then replays events to registered consumers on the computation scheduler. The replay subject
 * keeps the last 50 events, so a consumer registered late still receives up to 50 earlier ones.
 */
package com.lorrafen.analytics

import android.os.Bundle

import com.lorrafen.Singleton
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.log.AnalyticsLog
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.lifecycle.session.SessionTracker

import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject

import java.util.concurrent.atomic.AtomicInteger

@Singleton
object Analytics : AnalyticsApi, AnalyticsEventConsumer {

    private val sessionTracker: SessionTracker = Lifecycle.asSessionTracker()
    /**
     * Also the lock for properties and stamping, so events reach consumers in increasing seq_num
     * order.
     */
    private val eventQueue: ReplaySubject<Event> = ReplaySubject.createWithSize(50)

    private val properties = Bundle()
    private val seqNum = AtomicInteger()

    override val name: String = "modules-analytics"

    override fun setProperty(key: String, value: Any?) {
        // A null value is stored as the string "null", since Kotlin's toString on a null receiver
        // returns that text.
        synchronized(eventQueue) { properties.putString(key, value.toString()) }
    }

    override fun removeProperty(key: String) {
        synchronized(eventQueue) { properties.remove(key) }
    }

    override fun onEvent(event: Event) {
        synchronized(eventQueue) {
            // Properties are copied first, so a property named seq_num or session is overwritten
            // by the stamps below; the first event gets seq_num 1.
            event.data.putAll(properties)
            event.data.putInt("seq_num", seqNum.incrementAndGet())
            event.data.putInt("session", sessionTracker.session.id)

            AnalyticsLog.v("Register event $event")
            eventQueue.onNext(event)
        }
    }

    override fun registerConsumer(consumer: AnalyticsEventConsumer) {
        eventQueue
            .observeOn(Schedulers.computation())
            .doOnNext { consumer.onEvent(it) }
            .doOnError { AnalyticsLog.e(it.message ?: "", it) }
            .subscribe()
    }

    override fun registerConsumers(consumers: Set<AnalyticsEventConsumer>) {
        consumers.forEach { registerConsumer(it) }
    }

    @JvmStatic
    fun getInstance() = this
}
