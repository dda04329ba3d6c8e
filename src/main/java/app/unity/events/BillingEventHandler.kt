package app.unity.events

import com.lorrafen.billing.event.BillingPurchaseEvent
import com.lorrafen.ads.fragmentation.InMobiFragment
import com.lorrafen.billing.unity.BillingPlugin

/**
 * Any kind other than 0 or 1 only checks that p1 is a Pair.
 */
class BillingEventHandler(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val event = p1 as BillingPurchaseEvent
                BillingPlugin.createMessage(event).send()
                Unit
            }

            // Returns the result of onFlagChanged.
            1 -> InMobiFragment.onFlagChanged(p1 as Boolean)

            else -> {
                p1 as Pair<*, *>
                Unit
            }
        }
    }
}
