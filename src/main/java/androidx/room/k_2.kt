/*
 * Dispatches one argument to one of eight handlers, chosen by the fixed case number, with target
 * as the object acted on. The handlers register analytics events, attach service info to them,
 * report screenshots and GDPR changes, decide the next step after a batch send, and build reactive
 * chains for purchase restore and billing actions. Results differ by case: side-effect cases
 * return Unit, case 2 returns an EventWithServices, and cases 5 and 6 return assembled stream
 * sources.
 */
package androidx.room

import adapters.FunctionAdapter
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.widget.l0_2
import billing.BillingAction
import billing.BillingClientHolder
import com.android.billingclient.api.Purchase
import com.lorrafen.ads.ConsumerAdapter
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.event.CustomEvent
import com.lorrafen.analytics.event.EventWithServices
import consent.ConsentManager
import analytics.events.BatchEventManager
import java.util.logging.Level
import pipeline.AnalyticsManager
import purchasecallbacks.PurchaseCallback
import purchases.PurchaseRestoreStep
import purchases.PurchaseRestorer
import purchases.RestoreRequest
import rxcompletable.IgnoringSource
import rxcore.StreamSource
import rxflowable.FirstItemSource
import rxflowable.JustSource
import rxsingle.ChainedSource
import rxsingle.ObservedSource
import screenshotlog.ScreenshotLog
import screenshots.ScreenshotWatcher
import services.ServiceInfo
import app.analytics2.EventRegistrar
import tracking.EventTracker

/**
 * Runs one of several single-argument callbacks, chosen by [caseIndex], against [target].
 */
class k_2(
    @JvmField val target: Any?,
    @JvmField val caseIndex: Int,
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        return when (caseIndex) {
            0 ->
                RoomDatabase.c(target as RoomDatabase, o as DatabaseConfiguration)
            1 -> {
                val event = o as AnalyticsEvent
                (target as EventRegistrar).register(event)
                Unit
            }
            2 -> {
                val event = o as AnalyticsEvent
                val store = (target as AnalyticsManager).eventStore
                // Service info found by the event's name takes priority; only when there is none
                // is the event kept as it is or treated as its own ServiceInfo.
                val serviceInfo = store.serviceInfoProvider.serviceInfoByName()[event.name]
                if (serviceInfo != null) {
                    EventWithServices(event, serviceInfo)
                } else {
                    if (event is EventWithServices) {
                        event
                    } else {
                        // Precondition: an event that reaches this line with no name entry and is
                        // not already an EventWithServices must be a ServiceInfo, or the cast
                        // throws ClassCastException.
                        EventWithServices(event, event as ServiceInfo)
                    }
                }
            }
            3 -> {
                val batchResult = o as Int?
                val batchManager = target as BatchEventManager
                // The flag is cleared first for every result, including null or unlisted codes
                // such as 3, which therefore only reset it and do nothing else.
                batchManager.isStarted.set(false)
                val logger = batchManager.logger
                // Only codes 0, 4 and 5 can start a new batch: 0 always does, 4 does when the
                // sender reports the server available, and 5 does only when firstRun is false.
                // Codes 1, 2 and 6 only log.
                when (batchResult) {
                    0 -> {
                        if (logger.enabled) {
                            logger.delegate.log(Level.INFO, "[BATCH] Batch sent successfully, start next iteration")
                        }
                        batchManager.startBatch()
                    }
                    2 -> {
                        if (logger.enabled) {
                            logger.delegate.log(Level.INFO, "[BATCH] Batch send is skipped, connection not available")
                        }
                    }
                    1 -> {
                        if (logger.enabled) {
                            logger.delegate.log(Level.SEVERE, "[BATCH] Batch send is skipped, AdId is missing, waiting")
                        }
                    }
                    5 -> {
                        if (logger.enabled) {
                            logger.delegate.log(Level.INFO, "[BATCH] Batch send is skipped, no more events to send")
                        }
                        // While firstRun is still true, a result with no events left does not
                        // start another iteration.
                        if (!batchManager.firstRun.get()) {
                            batchManager.startBatch()
                        }
                    }
                    6 -> {
                        if (logger.enabled) {
                            logger.delegate.log(Level.WARNING, "[BATCH] Batch send is skipped, disabled")
                        }
                    }
                    4 -> {
                        val serverAvailable = batchManager.eventSender.isServerAvailable()
                        if (serverAvailable) {
                            if (logger.enabled) {
                                logger.delegate.log(
                                    Level.INFO,
                                    "[BATCH] Error on batch send, server error, but server already available, start next iteration"
                                )
                            }
                            batchManager.startBatch()
                        } else {
                            if (logger.enabled) {
                                logger.delegate.log(Level.INFO, "[BATCH] Error on batch send, server error, waiting")
                            }
                        }
                    }
                }
                Unit
            }
            4 -> {
                val uri = o as Uri
                val log = ScreenshotLog.INSTANCE
                if (log.enabled) {
                    val message = l0_2.c("New screenshot detected: ", uri)
                    log.delegate.log(Level.INFO, message)
                }

                val analytics = (target as ScreenshotWatcher).analytics
                // The event is sent with an empty bundle; the uri appears only in the log message.
                EventTracker.INSTANCE.send(CustomEvent("ad_screenshot_taken", Bundle()))
                Unit
            }
            5 -> {
                val purchase = o as Purchase
                val restorer = target as PurchaseRestorer
                // Only the purchase token goes into the request; the full purchase goes to the
                // restore step and to the callback further down.
                val request = RestoreRequest(purchase.purchaseToken)
                val bufferSize = StreamSource.bufferSize
                val requestStream = JustSource(request)
                val lookup = m_2(restorer, 4)
                val restoredStream = requestStream.transform(androidx.fragment.app.o_2(lookup, 12))
                val firstItem = FirstItemSource(restoredStream)
                val restoreStep = PurchaseRestoreStep(restorer, purchase)
                // The chain is built in this order: the lookup stream, FirstItemSource, the
                // PurchaseRestoreStep for this purchase, the PurchaseCallback, and finally the
                // IgnoringSource returned to the caller.
                val chained = ChainedSource(firstItem, FunctionAdapter(restoreStep, 2))
                val callback = PurchaseCallback(1, restorer, purchase)
                val observed = ObservedSource(chained, ConsumerAdapter(callback, 3))
                IgnoringSource(observed)
            }
            6 -> {
                val action = o as BillingAction
                val clientStream = (target as BillingClientHolder).clientStream
                // Each billing client from the stream is handed to the action's executeOn. The
                // transformed stream is returned, and nothing subscribes to it here.
                clientStream.transform(com.applovin.impl.sdk.ad.m_2(action::executeOn, 11))
            }
            else -> {
                val consentStorage =
                    (target as ConsentManager).consentStorage
                val builder = AnalyticsEvent.Builder("gdpr_applies_changed")
                // Consent parameters are added before app parameters on the same builder, and the
                // built event goes to the shared tracker.
                consentStorage.consentParams.addTo(builder)
                consentStorage.appParams.addTo(builder)
                EventTracker.INSTANCE.send(builder.build())
                Unit
            }
        }
    }
}
