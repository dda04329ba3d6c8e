/*
 * Reacts to a stream value by kind. Kind 0 reports a failed purchase flow by sending an
 * ESBuyFailed message and logging the stack trace as a warning. Kind 1 logs a failed server-event
 * load at FINE with only the message. Any other kind returns its Boolean unchanged, and a null or
 * non-Boolean argument makes the cast throw.
 */
package app.unity.events

import app.analytics4.AnalyticsModule
import billinglog.BillingLogs
import com.lorrafen.billing.unity.BillingUnityMessage
import java.util.logging.Level

class BillingErrorHandler(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val throwable = p1 as Throwable
                // The message is sent before the logging check, so it goes out even when
                // BillingLogs is disabled.
                BillingUnityMessage("ESBuyFailed").send()
                val level = Level.WARNING
                if (BillingLogs.enabled) {
                    BillingLogs.logger.log(
                        level,
                        "[Unity] error during purchase flow: ${throwable.stackTraceToString()}"
                    )
                }
                Unit
            }

            1 -> {
                val throwable = p1 as Throwable
                val level = Level.FINE
                // Only the throwable's message is logged, not its stack trace.
                if (AnalyticsModule.enabled) {
                    AnalyticsModule.logger.log(
                        level,
                        "[ServerEvents] loading server side events failed: ${throwable.message}"
                    )
                }
                Unit
            }

            else -> p1 as Boolean
        }
    }
}
