/*
 * Connects the generic analytics adapter contract to an EtsTracker. Initialization builds the
 * tracker and completes the base class's initialization signal once the tracker's initialized flag
 * turns true. Each send copies the incoming event into a CustomEvent and registers it with the
 * tracker's event controller. Revenue events pass through only when their type is daily revenue.
 * After an event is registered, the optional callback receives the original event. Deletion and
 * release only log or do nothing.
 */
package app.analytics.ets

import android.content.Context
import android.os.Bundle
import app.ads.AdIdentityManager
import app.analytics.ets.tracking.CustomEvent
import app.analytics.model.EventInfo
import app.analytics.model.RevenueEvent
import app.analytics2.AnalyticsAdapter
import app.analytics2.ConsentMap
import app.analytics4.AnalyticsModule
import app.consent.MultiEventHandler
import app.logging.AnalyticsLog
import com.lorrafen.analytics.event.AnalyticsEvent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.logging.Level

internal class EtsAdapter(
    private val context: Context,
    private val eventCallback: MultiEventHandler?
) : AnalyticsAdapter(
    ConsentMap.ETS,
    false
) {

    /**
     * Assigned only in initializeInternal. Because the property is lateinit, a send before that
     * call throws.
     */
    private lateinit var tracker: EtsTracker

    override val isUserIdSupported: Boolean
        get() = false

    override fun initializeInternal() {
        val logger = AnalyticsLog.logger
        if (logger.isEnabled) {
            logger.delegate.log(Level.FINE, "Initialize $tag")
        }
        val advertisingId = AdIdentityManager.instanceHolder.get().getAdvertisingId()
        tracker = EtsTracker(context, advertisingId)
        // The wait runs in a coroutine, so initializeInternal returns at once.
        // initializationSubject succeeds only after the tracker's state flow has held true, and is
        // never signalled while it stays false.
        AnalyticsModule.ioScope.launch {
            // Waits until the tracker reports that it is initialized
            tracker.initializedState.asTrueOnlyFlow().first()
            initializationSubject.onSuccess(Unit)
        }
    }

    override fun sendEvent(event: AnalyticsEvent, eventInfo: EventInfo) {
        val logger = AnalyticsLog.logger
        if (logger.isEnabled) {
            logger.delegate.log(Level.FINE, "$tag: sendEvent")
        }
        val payload = Bundle()
        // Copying into a new Bundle gives the tracker its own mapping, separate from the event's
        // data bundle.
        payload.putAll(event.data)
        val customEvent = CustomEvent(
            event.name,
            payload,
            event.timestamp,
            eventInfo.affId
        )

        tracker.eventController.registerEvent(customEvent)
        // The callback runs only after registration and is skipped when no handler was supplied.
        eventCallback?.invoke(event)
    }

    override fun sendRevenueEvent(event: RevenueEvent, eventInfo: EventInfo) {
        val logger = AnalyticsLog.logger
        if (logger.isEnabled) {
            logger.delegate.log(Level.FINE, "$tag: sendRevenueEvent")
        }
        // Any other revenue type returns here, so no event is registered and no callback fires.
        if (event.type != RevenueEvent.Type.DAILY_REVENUE) {
            return
        }

        val payload = Bundle()
        payload.putAll(event.data)
        // These are written after putAll, so they override same-named keys from event.data. For
        // example, data value 1 with revenue 2.5 yields value 2.5.
        payload.putDouble("value", event.revenue)
        payload.putString("currency", event.currency)

        val customEvent = CustomEvent(
            event.name,
            payload,
            event.timestamp,
            eventInfo.affId
        )
        tracker.eventController.registerEvent(customEvent)
        eventCallback?.invoke(event)
    }

    override suspend fun deleteAnalyticsData(context: Context) {
        val logger = AnalyticsLog.logger
        if (logger.isEnabled) {
            logger.delegate.log(Level.FINE, "$tag: deleteAnalyticsData -> do nothing")
        }
    }

    override fun release() {}
}
