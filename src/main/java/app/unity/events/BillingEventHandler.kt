/*
 * Reacts to an argument by kind. Kind 0 forwards a BillingPurchaseEvent as a plugin message, and
 * kind 1 sets the InMobi SDK log level from a Boolean. Any other kind only checks that the
 * argument is a Pair.
 */
package app.unity.events

import com.lorrafen.billing.event.BillingPurchaseEvent
import com.lorrafen.billing.unity.BillingPlugin
import com.inmobi.sdk.InMobiSdk

class BillingEventHandler(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val event = p1 as BillingPurchaseEvent
                // The message is built from the event and sent at once, and the handler then
                // returns Unit.
                BillingPlugin.createMessage(event).send()
                Unit
            }

            // InMobiFragment's testing switch: DEBUG logs while testing, ERROR otherwise.
            1 -> InMobiSdk.setLogLevel(
                if (p1 as Boolean) InMobiSdk.LogLevel.DEBUG else InMobiSdk.LogLevel.ERROR
            )

            else -> {
                // The Pair's contents are ignored, and a null or non-Pair argument makes the cast
                // throw.
                p1 as Pair<*, *>
                Unit
            }
        }
    }
}
