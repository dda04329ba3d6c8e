/*
 * A type-selected function. Type 0 tells whether a ConsentState grants Firebase consent, and
 * SdkInitializer uses it to filter consent updates. Type 1 creates a RenlaRixFragment from a
 * Boolean. Every other type logs an acknowledged purchase token at FINE level, but only when
 * PurchaseLog is enabled.
 */
package app.init

import analytics.AnalyticsService
import com.lorrafen.ads.fragmentation.RenlaRixFragment
import consent.ConsentState
import purchaselog.PurchaseLog
import java.util.logging.Level

class AnalyticsHandler(val type: Int) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        when (type) {
            0 -> {
                val state = o as ConsentState
                // Comparing with true treats a missing or null entry as not granted.
                return state.getServiceConsents()[AnalyticsService.FIREBASE] == true
            }
            1 -> {
                return RenlaRixFragment.create(o as Boolean)
            }
            else -> {
                val purchaseToken = o as String
                val log = PurchaseLog.log
                val level = Level.FINE
                if (log.enabled) {
                    log.logger.log(level, "Acknowledged: $purchaseToken")
                }
                return Unit
            }
        }
    }
}
