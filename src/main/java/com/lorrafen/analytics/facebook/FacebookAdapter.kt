/*
 * Forwards events to the Facebook app-events logger once the Facebook SDK reports that it is
 * initialized. The constructor starts a poll that creates the logger and completes the inherited
 * initCompletable, and both send methods then use that logger.
 */
package com.lorrafen.analytics.facebook

import android.content.Context

import com.lorrafen.analytics.AnalyticsAdapter
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.event.EventInfo
import com.lorrafen.analytics.event.RevenueEvent
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.math.BigDecimal
import java.util.Currency
import java.util.concurrent.TimeUnit

/**
 * [Analytics] adapter for Facebook module.
 *
 * @param context - application context.
 */
internal class FacebookAdapter(context: Context) : AnalyticsAdapter("facebook") {

    /**
     * Assigned only when polling completes; reading this lateinit property before then throws.
     */
    private lateinit var logger: AppEventsLogger

    /**
     * startWith checks at once, then the interval checks every 500 ms on the main thread; take(1)
     * ends polling on the first check that passes.
     */
    init {
        // Poll until the Facebook SDK is initialized, then create the logger on the main thread
        Observable.interval(500, TimeUnit.MILLISECONDS)
                .startWith(0L)
                .observeOn(AndroidSchedulers.mainThread())
                .filter { FacebookSdk.isInitialized() }
                .take(1L)
                .ignoreElements()
                .doOnComplete {
                    logger = AppEventsLogger.newLogger(context)
                    initCompletable.onComplete()
                }
                .subscribe()
    }

    override fun sendEvent(event: Event, eventInfo: EventInfo) {
        logger.logEvent(event.name, event.data)
    }

    override fun sendRevenueEvent(event: RevenueEvent, eventInfo: EventInfo) {
        // Only revenue and currency are sent, and Currency.getInstance throws for a code that is
        // not ISO 4217.
        logger.logPurchase(BigDecimal.valueOf(event.revenue), Currency.getInstance(event.currency))
    }
}
