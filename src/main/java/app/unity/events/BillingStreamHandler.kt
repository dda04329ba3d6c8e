/*
 * Handles values from several streams, with kind picking the branch. Kind 0 sends the purchase
 * list as ESUpdateTransactionsFinished. Kinds 1, 3 and 5 log a move to the EU, a rate-dialog
 * stream error or a GDPR consent change, and kind 2 sets the Facebook ad debug and test flags.
 * Kind 4 only type-checks a Region. Any other kind returns true only when the ConsentStep is
 * FINISH.
 */
package app.unity.events

import com.facebook.ads.AdSettings
import com.lorrafen.billing.unity.BillingUnityMessage
import consent.manager.ConsentStep
import consentlog.VendorLogs
import gdpr.GdprConsentState
import java.util.logging.Level
import purchase.PurchaseWrapper
import ratelog.RateLogs
import region.Region

class BillingStreamHandler(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // Because of type erasure, this cast checks only that the argument is a List, not
                // the type of its elements.
                @Suppress("UNCHECKED_CAST")
                val purchases = p1 as List<PurchaseWrapper>
                BillingUnityMessage("ESUpdateTransactionsFinished")
                    .putPurchases("purchases", purchases)
                    .send()
                Unit
            }

            1 -> {
                // Only the argument's type is checked, and the Pair's contents are not logged.
                p1 as Pair<*, *>
                val level = Level.FINE
                if (VendorLogs.enabled) {
                    VendorLogs.logger.log(level, "[VendorList] move to EU detected")
                }
                Unit
            }

            // FacebookFragment's testing switch.
            2 -> {
                // One flag drives both settings, so debug build and test mode are always turned on
                // or off together.
                val enabled = p1 as Boolean
                AdSettings.setDebugBuild(enabled)
                AdSettings.setTestMode(enabled)
            }

            3 -> {
                val throwable = p1 as Throwable
                val level = Level.SEVERE
                if (RateLogs.enabled) {
                    // The throwable is passed to the logger, so its stack trace is logged with the
                    // message.
                    RateLogs.logger.log(level, "Error received in stream ERDialogStateChanged", throwable)
                }
                Unit
            }

            4 -> {
                p1 as Region
                Unit
            }

            5 -> {
                // The state is the Pair's first value and may be null, which is then logged as
                // "null". A first value of any other type makes the cast throw.
                val state = (p1 as Pair<*, *>).first as GdprConsentState?
                val level = Level.CONFIG
                if (VendorLogs.enabled) {
                    VendorLogs.logger.log(level, "[Sync] gdpr consent change detected, state=$state")
                }
                Unit
            }

            else -> (p1 as ConsentStep) == ConsentStep.FINISH
        }
    }
}
