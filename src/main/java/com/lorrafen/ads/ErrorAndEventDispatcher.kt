/*
 * One Function1 class whose type picks what happens to target. Type 0 treats target as an
 * AdsManager whose init failed: it logs the error, sends an ad_module_init_failed event with an
 * empty bundle, records the error in the debug log and sets the init status to 3. Any other type
 * treats target as a BatchEventStore and p as an event id, and builds a load chain with a fallback
 * and a callback.
 */
package com.lorrafen.ads

import adslog.AdsLog
import app.analytics2.AnalyticsManager
import analytics.ConsumerAdapter
import android.os.Bundle
import batch.BatchEventStore
import batch.EventLoader
import callbacks.EventIdCallback
import com.lorrafen.analytics.event.BundleEvent
import debug.DebugLog
import java.util.logging.Level

class ErrorAndEventDispatcher(
    val target: Any?, val type: Int
) : Function1<@ParameterName("p") Any?, @ParameterName("r") Any?> {

    override fun invoke(p: Any?): Any? {
        when (type) {
            0 -> {
                val error = p as Throwable
                val log = AdsLog.instance
                val level = Level.SEVERE
                if (log.isEnabled) {
                    log.logger.log(level, "AdsManager init error: ${error.message}", error)
                }
                val self = target as AdsManager
                self.adsAnalytics
                val bundle = Bundle()
                AnalyticsManager.send(BundleEvent("ad_module_init_failed", bundle))
                DebugLog.logError(error)
                // The status is set only after the event and the debug log, so it is the last step
                // of the failure handling.
                self.initStatus = 3
                return Unit
            }
            else -> {
                // The same event id goes to the loader, the fallback and the callback.
                val eventId = p as Long
                val store = target as BatchEventStore
                val loader = EventLoader(store, eventId)
                val single = ev.k_2(loader).h(pv.a_2.c)
                val fallback = io.bidmachine.b_2(2, store, eventId)
                val withFallback = ev.o_2(single, fallback, null)
                val callback = EventIdCallback(1, store, eventId)
                val consumer = ConsumerAdapter(callback, 1)
                return ev.g(withFallback, consumer)
            }
        }
    }
}
