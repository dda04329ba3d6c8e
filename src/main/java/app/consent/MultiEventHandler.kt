/*
 * Bundles six single-argument callbacks chosen by owner, and each one casts the captured argument
 * to its target. They forward analytics events into a coroutine scope, close out the cache task
 * loop, and log a received adjustId. They also test a purchase against a captured string and
 * assemble a ConsentAnalyticsInfo from a successful analytics consent map.
 */
package app.consent

import com.lorrafen.analytics.ets.controller.BatchSendEventControllerImpl
import app.analytics3.AnalyticsManager
import app.analytics3.scope.AnalyticsScopes
import app.cache.CacheTaskRunner
import app.cache.log.CacheLog
import app.consent.manager.ConsentAnalyticsInfo
import app.consent.manager.ConsentDataManager
import app.utils.result.SuccessOutcome
import com.android.billingclient.api.Purchase
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.ogury.ad.internal.x_2
import com.ogury.ad.internal.z7_2
import java.util.logging.Level
import kotlinx.coroutines.launch

class MultiEventHandler(
    private val argument: Any,
    private val owner: Int,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (owner) {
            0 -> return x_2.a(
                argument as x_2,
                p1 as z7_2,
            )
            1 -> {
                val event = p1 as AnalyticsEvent
                val manager = argument as AnalyticsManager
                // onEvent runs asynchronously in AnalyticsScopes.scope, so this callback returns
                // Unit before the event has been handled.
                AnalyticsScopes.scope.launch {
                    manager.onEvent(event)
                }

                return Unit
            }
            2 -> {
                val error = p1 as Throwable?
                (argument as CacheTaskRunner).isRunning.set(false)
                val log = CacheLog.log
                if (error != null) {
                    if (log.isEnabled) {
                        log.delegate.log(Level.SEVERE, "CacheTask loop error: ${error.message}", error)
                    }
                }
                if (log.isEnabled) {
                    log.delegate.log(Level.CONFIG, "CacheTask loop finished")
                }

                return Unit
            }
            3 -> {
                val adjustId = p1 as String
                // The batch controller (BatchSendEventControllerImpl; its second copy,
                // analytics.events.BatchEventManager, is out of the build).
                (argument as BatchSendEventControllerImpl).logger.i("[BATCH] Adjust ID received: \"$adjustId\"")

                return Unit
            }
            // Returns true when the captured string is an element of what the purchase's b()
            // returns.
            4 -> return (p1 as Purchase).b().contains(
                argument as String,
            )
            else -> {
                // Only a successful outcome is accepted here. Each AnalyticsData key is replaced
                // by its analytics value, and when two keys map to the same value the later entry
                // wins.
                val analytics = (p1 as SuccessOutcome<Map<AnalyticsData, Boolean>>)
                    .value.mapKeys { it.key.analytics }
                return with(argument as ConsentDataManager) {
                    ConsentAnalyticsInfo(
                        hasStoredConsent(),
                        regionDetector.getRegion(),
                        adIdSource.ccpaState(),
                        adIdSource.coppaState(),
                        analytics,
                    )
                }
            }
        }
    }
}
