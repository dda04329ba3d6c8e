/*
 * Process-wide hub that stamps each registered event with shared parameters, a sequence number and
 * the current session, then buffers it in a replay subject that subscribers read on the
 * computation scheduler. Only real-time revenue is accepted as an event, while attribution and
 * flush calls go to adjustDelegate when one is set.
 */
package app.analytics2

import analyticslog.InternalLogger
import android.os.Bundle
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.event.EventInfoImpl as DeliveryOptions
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.ReplaySubject
import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Level
import revenue.Revenue
import revenue.RevenueData
import revenue.RevenueEvent
import settings.SettingsManager

object AnalyticsManager : RevenueTracker {

    private val settings = SettingsManager.instance.get()
    /**
     * Keeps the latest 50 events, so a subscriber added late still receives up to 50 earlier ones.
     */
    private val eventQueue = ReplaySubject.createWithSize<AnalyticsEvent>(50)
    val commonParams: Bundle = Bundle()
    /**
     * Starts at 0, so incrementAndGet gives the first event seq_num 1, the next 2, and so on.
     */
    private val seqNumber: AtomicInteger = AtomicInteger()

    // region external delegates
    var mlDelegate: EasyAnalytics? = null
    var adjustDelegate: EasyAnalytics? = null
    // endregion


    override fun trackRevenue(revenue: RevenueData) {
        if (revenue.type != Revenue.Type.REAL_TIME_REVENUE) {
            if (InternalLogger.isEnabled) {
                InternalLogger.logger.log(
                    Level.WARNING,
                    "Only realtime revenue events allowed. Wrong event type: $revenue"
                )
            }
            return
        }
        register(
            RevenueEvent(
                revenue,
                DeliveryOptions(setOf("adjust"), null, false, true, false)
            )
        )
    }

    override fun setAttribution(name: String, value: String?) {
        adjustDelegate?.setAttribution(name, value)
    }

    override fun flush() {
        adjustDelegate?.flush()
    }

    override fun register(event: AnalyticsEvent) {
        // Holding the lock across numbering and onNext keeps seq_num order equal to emission order
        // when threads register at once.
        synchronized(eventQueue) {
            event.data.apply {
                // Common params go in first, so they overwrite the event's own keys of the same
                // name but cannot override seq_num or session.
                putAll(commonParams)
                putInt("seq_num", seqNumber.incrementAndGet())
                putInt("session", settings.session.value)
            }
            if (InternalLogger.isEnabled) {
                InternalLogger.logger.log(Level.FINE, "Register event $event")
            }
            eventQueue.onNext(event)
        }
    }

    suspend fun getIxdaLio(): List<Any?> {
        // Yields an empty list when no ML delegate is set or the load returns null.
        val analytics = mlDelegate ?: return emptyList()
        return analytics.delegate.ixdaLio.loadIxdaLio() ?: emptyList()
    }

    /**
     * Each call adds a separate subscription.
     */
    fun subscribeEvents(sub: EventRegistrar) {
        eventQueue.observeOn(Schedulers.computation())
            .doOnNext { event: AnalyticsEvent -> sub.register(event) }
            .doOnError { _: Throwable -> }
            .subscribe()
    }
}
