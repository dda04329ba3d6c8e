/*
 * Returns Unit for every kind. Kinds 0 and 1 log a Throwable at SEVERE, through the billing or
 * vendor logger, when that logger is enabled. Any other kind sends an ERDialogStateChanged
 * EventMessage that carries the String argument under "state".
 */
package app.unity.events

import billinglog.BillingLogs
import consentlog.VendorLogs
import events.EventMessage
import java.util.logging.Level

class RateDialogHandler(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val throwable = p1 as Throwable
                val level = Level.SEVERE
                if (BillingLogs.enabled) {
                    // A null message is logged as an empty string, and the throwable is attached
                    // so its stack trace is kept.
                    BillingLogs.logger.log(level, throwable.message.orEmpty(), throwable)
                }
            }

            1 -> {
                val throwable = p1 as Throwable
                val level = Level.SEVERE
                if (VendorLogs.enabled) {
                    // Only the message is logged, and the throwable itself is not passed, so no
                    // stack trace is recorded.
                    VendorLogs.logger.log(level, "Error on load region request: ${throwable.message}")
                }
            }

            else -> EventMessage("ERDialogStateChanged").put(
                "state",
                p1 as String
            ).send()
        }
    }
}
