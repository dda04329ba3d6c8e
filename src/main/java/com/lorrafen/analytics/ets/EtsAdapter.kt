/*
 * Connects the generic analytics adapter to the ets tracker. At construction an io thread blocks
 * until the app id arrives, builds the tracker and then completes initCompletable. Each send
 * method copies the event data into a new Bundle, wraps it with the name, the timestamp and the
 * immediate and ad flags, and hands it to the tracker.
 */
package com.lorrafen.analytics.ets

import android.content.Context
import android.os.Bundle

import com.lorrafen.analytics.AnalyticsAdapter
import com.lorrafen.analytics.ets.domain.EtsEvent
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.event.EventInfo
import com.lorrafen.analytics.event.RevenueEvent
import com.lorrafen.extensions.debug
import com.lorrafen.identification.Identification

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class EtsAdapter(context: Context) : AnalyticsAdapter("ets") {

    /**
     * Assigned only by init on the io thread, so reading it before init finishes throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tracker: EtsTrackerApi

    init {
        Completable.fromAction { init(context) }
            .subscribeOn(Schedulers.io())
            .subscribe(initCompletable)
    }

    private fun init(context: Context) {
        // blockingGet holds the io thread until the id is available, which is why init is moved
        // off the caller thread.
        val appId = Identification.getInstance().getEasyAppId().blockingGet()
        val debug = context.debug
        tracker = EtsTracker(context, appId, debug)
    }

    override fun sendEvent(event: Event, eventInfo: EventInfo) {
        val data = Bundle()
        data.putAll(event.data)
        tracker.trackEvent(
            EtsEvent(event.name, data, event.timestamp, eventInfo.immediate, eventInfo.adEvent)
        )
    }

    override fun sendRevenueEvent(event: RevenueEvent, eventInfo: EventInfo) {
        val data = Bundle()
        data.putAll(event.data)
        // These keys are written after putAll, so they replace any "value" or "currency" entries
        // already in event.data.
        data.putDouble("value", event.revenue)
        data.putString("currency", event.currency)

        tracker.trackEvent(
            EtsEvent(event.name, data, event.timestamp, eventInfo.immediate, eventInfo.adEvent)
        )
    }
}
